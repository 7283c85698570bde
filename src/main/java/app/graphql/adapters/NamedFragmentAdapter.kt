/*
 * Decodes a PayoffUnpaidOrder as __typename plus the fields of a payment fragment read from the
 * same object. fromJson scans for __typename, rewinds, and lets PaymentFieldsAdapter read the
 * object again, so the reader must be rewindable. PayoffUnpaidOrdersAdapter supplies such a reader
 * with obj(true). toJson writes everything back into a single object.
 */
package app.graphql.adapters

import app.graphql.PayoffUnpaidOrder
import app.account.data.PaymentFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object NamedFragmentAdapter : Adapter<PayoffUnpaidOrder> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayoffUnpaidOrder {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind to read the fragment fields from the same object
        reader.rewind()
        // The fragment result is stored in the model as orderInfoFields.
        val paymentFields = PaymentFieldsAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws at the !! only after the fragment has been read.
        return PayoffUnpaidOrder(
            __typename = __typename!!,
            orderInfoFields = paymentFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayoffUnpaidOrder) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val paymentInfoFields = PaymentFieldsAdapter.FIELD_NAMES
        // The fragment fields go into the caller's open object, with no field name of their own.
        PaymentFieldsAdapter.toJson(writer, customScalarAdapters, value.orderInfoFields)
    }
}
