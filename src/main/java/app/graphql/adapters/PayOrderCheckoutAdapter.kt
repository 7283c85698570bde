package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object PayOrderCheckoutAdapter : Adapter2 {
    val payOrderCheckoutKeys = listOf("payOrderCheckout")

    /**
     * payOrderCheckout is required, and the !! below throws if the key never appears.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        val payOrderCheckout = run {
            var payOrderCheckout: app.graphql.PayOrderCheckout? = null
            while (reader.selectName(payOrderCheckoutKeys) == 0) {
                payOrderCheckout = Adapters.Wrap(CheckoutSessionAdapter, true).read(reader, customScalarAdapters)
            }
            payOrderCheckout!!
        }

        return app.graphql.PayOrderCheckoutData(
            payOrderCheckout = payOrderCheckout,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.PayOrderCheckoutData

        writer.name("payOrderCheckout")
        // The same Wrap flag as read is used here. Keep the two matched so written data reads
        // back.
        Adapters.Wrap(CheckoutSessionAdapter, true).write(writer, customScalarAdapters, src.payOrderCheckout)



    }
}
