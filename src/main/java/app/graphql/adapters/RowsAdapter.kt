/*
 * Reads and writes one page of wallet transactions: a typename, a "rows" array of transaction
 * rows, and pagination info that sits among the same object's fields. fromJson reads typename and
 * rows first, then rewinds the reader to the start of the object so PaginationInfoAdapter can pick
 * its own keys from the same fields. toJson writes typename and rows, then lets
 * PaginationInfoAdapter append its fields, so both sets share one pair of braces.
 */
package app.graphql.adapters

import app.account.data.PaginationInfoAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RowsAdapter : Adapter<app.graphql.PaginatedWalletTransactions2> {
    val rowsKeys = listOf("__typename", "rows")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.PaginatedWalletTransactions2 {
        var typename: String? = null
        var rows: List<app.graphql.WalletTransactionRow2>? = null

        var found = false

        while (!found) {
            when (reader.selectName(rowsKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    // Each element is an object, so PaymentAdapter is wrapped in obj(false), which
                    // consumes each row's braces without buffering it. An empty array gives an
                    // empty list, not null.
                    val rowAdapter = PaymentAdapter.obj(false)
                    reader.beginArray()
                    val list = ArrayList<app.graphql.WalletTransactionRow2>()
                    while (reader.hasNext()) {
                        list.add(rowAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                    rows = list
                }
                else -> found = true
            }
        }

        // Read the pagination info fields of the same object
        reader.rewind()
        val fields = PaginationInfoAdapter.fromJson(reader, customScalarAdapters)

        // typename and rows are required. A missing one makes its !! throw, after the pagination
        // fields have already been read.
        return app.graphql.PaginatedWalletTransactions2(
            typename = typename!!,
            rows = rows!!,
            paginationInfoFields = fields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.PaginatedWalletTransactions2
    ) {
        val src = value as app.graphql.PaginatedWalletTransactions2

        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, src.typename)
        writer.name("rows")
        val rowAdapter = PaymentAdapter.obj(false).nullable()
        writer.beginArray()
        for (row in src.rows!!) {
            rowAdapter.toJson(writer, customScalarAdapters, row)
        }
        writer.endArray()

        PaginationInfoAdapter.toJson(writer, customScalarAdapters, src.paginationInfoFields)
    }
}
