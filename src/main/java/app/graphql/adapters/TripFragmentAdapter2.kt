/*
 * Converts one row of a paginated orders list into PaginatedOrderRow. It reads __typename,
 * rewinds, and lets PaymentFieldsAdapter read the same object's fields into orderInfoFields.
 * TripRowsAdapter wraps it in obj(true) for each array element, so each rewind stays inside that
 * row.
 */
package app.graphql.adapters

import app.account.data.PaymentFieldsAdapter
import app.graphql.PaginatedOrderRow
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripFragmentAdapter2 : Adapter<PaginatedOrderRow> {
    val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedOrderRow {

        var typename: String? = null

        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val orderInfoFields = PaymentFieldsAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws if a row lacks __typename.
        return PaginatedOrderRow(

                __typename = typename!!,
                orderInfoFields = orderInfoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: PaginatedOrderRow) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Payment fragment fields go into the same row object after __typename, with no braces of
        // their own.
        PaymentFieldsAdapter.toJson(writer, customScalarAdapters, value.orderInfoFields)
    }
}
