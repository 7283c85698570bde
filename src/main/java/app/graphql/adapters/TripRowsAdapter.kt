package app.graphql.adapters

import app.account.data.PaginationInfoAdapter2
import app.graphql.PaginatedOrderRow
import app.graphql.PaginatedOrders
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object TripRowsAdapter : a_2<PaginatedOrders> {
    val RESPONSE_FIELDS = arrayOf("__typename", "rows")
            .asList()

    /**
     * typename and rows are both required, and either one missing makes the !! below throw. An
     * empty rows array yields an empty list, not null.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): PaginatedOrders {
        var typename: String? = null
        var rows: List<PaginatedOrderRow>? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            when (index) {
                0 -> typename = c_2.a.a(reader, customScalarAdapters)
                1 -> {
                    // Built once and reused for every row.
                    val rowAdapter = c_2.b(TripFragmentAdapter2, true)
                    reader.g()
                    val list = ArrayList<PaginatedOrderRow>()
                    // Rows are appended in input order until hasNext reports none left.
                    while (reader.hasNext()) {
                        list.add(rowAdapter.a(reader, customScalarAdapters))
                    }
                    reader.e()
                    rows = list
                }
                else -> break
            }
        }

        // Read the same object again for the fragment fields
        reader.e0()
        val paginationInfoFields = PaginationInfoAdapter2.fromJson(reader, customScalarAdapters)

        return PaginatedOrders(

                typename = typename!!,
                rows = rows!!,
                paginationInfoFields = paginationInfoFields
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: PaginatedOrders) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        writer.j0("rows")
        // Uses the same flag as in a. Rows are written in list order between g and e, mirroring
        // the read.
        val rowAdapter = c_2.b(TripFragmentAdapter2, true)
        writer.g()
        for (row in value.rows) {
            rowAdapter.b(writer, customScalarAdapters, row)
        }
        writer.e()
        // Pagination fields follow rows with no nesting of their own, as on the read side.
        PaginationInfoAdapter2.toJson(writer, customScalarAdapters,
                value.paginationInfoFields)
    }
}
