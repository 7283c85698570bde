/*
 * Reads and writes an object with one required field, payInvoiceCharge, handled by
 * InvoicePaymentAdapter.
 */
package app.graphql.adapters

import app.graphql.PayInvoiceCharge
import app.graphql.PayInvoiceChargeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PayInvoiceChargeAdapter : Adapter<PayInvoiceChargeData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayInvoiceChargeData {
        var payInvoiceCharge: PayInvoiceCharge? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object, which InvoicePaymentAdapter needs because
                // it rewinds to read its fragment.
                0 -> payInvoiceCharge = InvoicePaymentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing payInvoiceCharge key makes !! throw NullPointerException.
        return PayInvoiceChargeData(
            payInvoiceCharge = payInvoiceCharge!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayInvoiceChargeData) {
        writer.name("payInvoiceCharge")
        // The wrapper opens and closes the nested object that InvoicePaymentAdapter fills with
        // __typename and fragment fields.
        InvoicePaymentAdapter.obj(true).toJson(writer, customScalarAdapters, value.payInvoiceCharge)
    }

    val RESPONSE_NAMES = listOf("payInvoiceCharge")
}
