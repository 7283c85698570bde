/*
 * Converts the "redirectUrl" field of a checkout session to and from
 * app.graphql.OnCheckoutSessionStripe. The layout matches RedirectUrlAdapter, but the result type
 * differs. Only the companion's read and write carry code, and they handle the fields of an object
 * whose braces the caller consumes.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class RedirectUrlDataAdapter : Adapter<app.graphql.OnCheckoutSessionStripe> {
    companion object {

        val keys = listOf(
            "redirectUrl",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.OnCheckoutSessionStripe {
            var redirectUrl_: kotlin.String?
            redirectUrl_ = null
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> redirectUrl_ = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break
                 }
                }



            // The URL is required. A payload without "redirectUrl" leaves the variable null, and
            // the !! throws a NullPointerException.
            return app.graphql.OnCheckoutSessionStripe(
                redirectUrl = redirectUrl_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnCheckoutSessionStripe) {
            writer.name("redirectUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)
        }
    }
}
