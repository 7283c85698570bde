package app.graphql.adapters

import app.account.data.PaginationInfoAdapter
import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object RowsAdapter : Adapter2 {
    val rowsKeys = listOf("__typename", "rows")

    /**
     * __typename and rows are both required and throw at the !! in the return if absent. The
     * pagination fields are read afterwards.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        var typename: String? = null
        var rows: List<app.graphql.WalletTransactionRow2>? = null

        var found = false

        while (!found) {
            when (reader.selectName(rowsKeys)) {
                0 -> typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
                1 -> {
                    // An empty JSON array gives an empty list, not null. Each element is parsed by
                    // PaymentAdapter.
                    val rowAdapter = Adapters.Wrap(PaymentAdapter, false)
                    reader.beginArray()
                    val list = ArrayList<app.graphql.WalletTransactionRow2>()
                    while (reader.hasNext()) {
                        list.add(rowAdapter.read(reader, customScalarAdapters))
                    }
                    // endArray has to follow the hasNext loop so the reader is back at object
                    // level before selectName runs again.
                    reader.endArray()
                    rows = list
                }
                else -> found = true
            }
        }

        // Read the pagination info fields of the same object
        reader.skipName()
        val fields = PaginationInfoAdapter.read(reader, customScalarAdapters)

        return app.graphql.PaginatedWalletTransactions2(
            typename = typename!!,
            rows = rows!!,
            paginationInfoFields = fields,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.PaginatedWalletTransactions2

        writer.name("__typename")
        Adapters.stringAdapter.write(writer, customScalarAdapters, src.typename)
        writer.name("rows")
        val rowAdapter = Adapters.Wrap(PaymentAdapter, false)
        writer.beginArray()
        for (row in src.rows) {
            rowAdapter.write(writer, customScalarAdapters, row)
        }
        writer.endArray()

        // No name precedes the pagination fields, so they are written into the same object after
        // rows.
        PaginationInfoAdapter.write(writer, customScalarAdapters, src.paginationInfoFields)
    }
}
