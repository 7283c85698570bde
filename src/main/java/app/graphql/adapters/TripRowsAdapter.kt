/*
 * Reads and writes a page of orders made of __typename, a required rows array, and pagination
 * fields taken from a fragment. The first pass picks out __typename and rows, reading each row
 * with TripFragmentAdapter2 under a buffered obj(true). The whole object is then rewound and read
 * again by PaginationInfoAdapter2. Writing mirrors this, emitting the rows array and then the
 * pagination fields flat in the same object.
 */
package app.graphql.adapters

import app.account.data.PaginationInfoAdapter2
import app.graphql.PaginatedOrderRow
import app.graphql.PaginatedOrders
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripRowsAdapter : Adapter<PaginatedOrders> {
    /**
     * Index 0 is __typename and index 1 is rows, matching the when branches.
     */
    val RESPONSE_FIELDS = arrayOf("__typename", "rows")
            .asList()

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedOrders {
        var typename: String? = null
        var rows: List<PaginatedOrderRow>? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            when (index) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    // Buffering each row separately means the row's own rewind returns to that
                    // row's start, not to the start of this page.
                    val rowAdapter = TripFragmentAdapter2.obj(true)
                    reader.beginArray()
                    val list = ArrayList<PaginatedOrderRow>()
                    // An empty array gives an empty list rather than null, so rows!! below passes;
                    // only a missing rows key fails.
                    while (reader.hasNext()) {
                        list.add(rowAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                    rows = list
                }
                else -> break
            }
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val paginationInfoFields = PaginationInfoAdapter2.fromJson(reader, customScalarAdapters)

        // typename!! and rows!! throw if __typename or rows never appeared during the first pass.
        return PaginatedOrders(

                __typename = typename!!,
                rows = rows!!,
                paginationInfoFields = paginationInfoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: PaginatedOrders) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("rows")
        val rowAdapter = TripFragmentAdapter2.obj(true)
        writer.beginArray()
        // Rows are written to the array in their list order.
        for (row in value.rows) {
            rowAdapter.toJson(writer, customScalarAdapters, row)
        }
        writer.endArray()
        // Pagination fields follow the rows array inside the same object, with no braces of their
        // own.
        PaginationInfoAdapter2.toJson(writer, customScalarAdapters,
                value.paginationInfoFields)
    }
}
