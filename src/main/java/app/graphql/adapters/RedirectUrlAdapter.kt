package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

abstract class RedirectUrlAdapter : Adapter2 {
    companion object {

        val keys = listOf(
            "redirectUrl",
        )

        /**
         * redirectUrl is required, and the !! throws if it never appears. Reading ends at the
         * first name other than redirectUrl.
         */
        fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): app.graphql.OnCheckoutSessionPayex {
            var redirectUrl_: kotlin.String?
            redirectUrl_ = null
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> redirectUrl_ = Adapters.stringAdapter.read(reader, customScalarAdapters)
                            else -> break
                 }
                }



            return app.graphql.OnCheckoutSessionPayex(
                redirectUrl = redirectUrl_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnCheckoutSessionPayex) {
            writer.name("redirectUrl")
            // This uses the non-null string adapter because redirectUrl cannot be null.
            Adapters.stringAdapter.write(writer, customScalarAdapters, value.redirectUrl)
        }
    }
}
