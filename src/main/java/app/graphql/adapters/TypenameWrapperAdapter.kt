package app.graphql.adapters

import app.account.data.PaymentIntentChargeAdapter
import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object TypenameWrapperAdapter : Adapter2 {
    val typenameKeys = listOf("__typename")

    /**
     * A repeated __typename keeps the last value. A missing one throws at the !! below.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        val typename = run {
            var typename: String? = null
            while (reader.selectName(typenameKeys) == 0) {
                typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
            }
            typename!!
        }

        // Read the content of the 'PayOrderCharge' object
        reader.skipName()
        // All fields after __typename are handed to PaymentIntentChargeAdapter rather than read
        // here.
        val fields = PaymentIntentChargeAdapter.read(reader, customScalarAdapters)

        return app.graphql.PayOrderCharge(
            typename = typename,
            paymentIntentChargeFields = fields,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.PayOrderCharge

        writer.name("__typename")
        Adapters.stringAdapter.write(writer, customScalarAdapters, src.typename)

        // No name is written before these fields, so they land in the same object as __typename.
        PaymentIntentChargeAdapter.write(writer, customScalarAdapters, src.paymentIntentChargeFields)
    }
}
