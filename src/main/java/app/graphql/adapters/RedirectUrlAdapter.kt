/*
 * Converts a checkout session's redirect URL, held in the single required field "redirectUrl", to
 * and from app.graphql.OnCheckoutSessionPayex. The abstract class adds no members. The companion's
 * read and write handle the object's fields without opening or closing it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class RedirectUrlAdapter : Adapter<app.graphql.OnCheckoutSessionPayex> {
    companion object {

        val keys = listOf(
            "redirectUrl",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.OnCheckoutSessionPayex {
            var redirectUrl_: kotlin.String?
            redirectUrl_ = null
                    // Loops until selectName returns an index outside keys. If "redirectUrl" never
                    // appears, redirectUrl_ stays null and the !! below throws.
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> redirectUrl_ = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break
                 }
                }



            return app.graphql.OnCheckoutSessionPayex(
                redirectUrl = redirectUrl_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnCheckoutSessionPayex) {
            writer.name("redirectUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)
        }
    }
}
