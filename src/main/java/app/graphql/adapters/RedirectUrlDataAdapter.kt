package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

abstract class RedirectUrlDataAdapter : Adapter2 {
    companion object {

        val keys = listOf(
            "redirectUrl",
        )

        /**
         * This builds OnCheckoutSessionStripe from the single required redirectUrl. The !! throws
         * if it is absent, and reading ends at any other name.
         */
        fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): app.graphql.OnCheckoutSessionStripe {
            var redirectUrl_: kotlin.String?
            redirectUrl_ = null
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> redirectUrl_ = Adapters.stringAdapter.read(reader, customScalarAdapters)
                            else -> break
                 }
                }



            return app.graphql.OnCheckoutSessionStripe(
                redirectUrl = redirectUrl_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnCheckoutSessionStripe) {
            writer.name("redirectUrl")
            // This uses the non-null string adapter because redirectUrl cannot be null.
            Adapters.stringAdapter.write(writer, customScalarAdapters, value.redirectUrl)
        }
    }
}
