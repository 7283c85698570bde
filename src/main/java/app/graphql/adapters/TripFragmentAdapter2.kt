package app.graphql.adapters

import app.account.data.PaymentFieldsAdapter
import app.graphql.PaginatedOrderRow
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object TripFragmentAdapter2 : a_2<PaginatedOrderRow> {
    val RESPONSE_FIELDS = listOf("__typename")

    /**
     * TripRowsAdapter calls this once per row, and a row without __typename throws at typename!!.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): PaginatedOrderRow {

        var typename: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.e0()
        val orderInfoFields = PaymentFieldsAdapter.fromJson(reader, customScalarAdapters)

        return PaginatedOrderRow(

                typename = typename!!,
                orderInfoFields = orderInfoFields
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: PaginatedOrderRow) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        // PaymentFieldsAdapter output follows __typename directly, mirroring the two passes over
        // one object in a.
        PaymentFieldsAdapter.toJson(writer, customScalarAdapters, value.orderInfoFields)
    }
}
