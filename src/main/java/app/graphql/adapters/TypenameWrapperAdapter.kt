/*
 * Reads and writes a pay-order charge object made of a __typename plus payment-intent charge
 * fields decoded by PaymentIntentChargeAdapter. fromJson reads only the typename, rewinds to the
 * object start, and hands the same object to PaymentIntentChargeAdapter. toJson writes the
 * typename, then lets that adapter write its fields into the same object.
 */
package app.graphql.adapters

import app.account.data.PaymentIntentChargeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter : Adapter<app.graphql.PayOrderCharge> {
    val typenameKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.PayOrderCharge {
        val typename = run {
            var typename: String? = null
            while (reader.selectName(typenameKeys) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // The typename is required, so a payload without __typename throws here before the
            // charge fields are read. A repeated key keeps its last value.
            typename!!
        }

        // Read the content of the 'PayOrderCharge' object
        reader.rewind()
        val fields = PaymentIntentChargeAdapter.fromJson(reader, customScalarAdapters)

        return app.graphql.PayOrderCharge(
            __typename = typename,
            paymentIntentChargeFields = fields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.PayOrderCharge
    ) {
        val src = value as app.graphql.PayOrderCharge

        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, src.__typename)

        PaymentIntentChargeAdapter.toJson(writer, customScalarAdapters, src.paymentIntentChargeFields)
    }
}
