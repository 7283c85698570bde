/*
 * Decodes an object into its __typename plus a fragment that PaymentIntentChargeFieldsAdapter
 * reads from the same object, and writes both back into one object.
 */
package app.graphql.adapters

import app.account.data.PaymentIntentChargeFieldsAdapter
import app.graphql.PayInvoiceCharge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InvoicePaymentAdapter : Adapter<PayInvoiceCharge> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayInvoiceCharge {
        var `__typename`: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start.
        reader.rewind()
        // Relies on the buffered reader that PayInvoiceChargeAdapter supplies through obj(true),
        // since rewind returns to data already read.
        val node = PaymentIntentChargeFieldsAdapter.fromJson(reader, customScalarAdapters)

        // The fragment is read before this check, so a missing __typename throws
        // NullPointerException only after that read.
        return PayInvoiceCharge(
            __typename = `__typename`!!,
            paymentIntentChargeFields = node
        )
    }

    /**
     * Writes __typename first, then the fragment's fields into the same writer, without opening an
     * object of its own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayInvoiceCharge) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PaymentIntentChargeFieldsAdapter.responseNames
        PaymentIntentChargeFieldsAdapter.toJson(writer, customScalarAdapters, value.paymentIntentChargeFields)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
