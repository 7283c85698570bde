/*
 * Reads and writes an object with one required field, paginatedWalletTransactions, whose contents
 * RowsAdapter handles inside a buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql.CurrentUser5
import app.graphql.PaginatedWalletTransactions2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PaginatedWalletTransactionsAdapter2 : Adapter<CurrentUser5> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser5 {
        var paginatedWalletTransactions: PaginatedWalletTransactions2? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens the nested object and buffers it before RowsAdapter reads it;
                // there is no nullable() here, so the value must be an object.
                0 -> paginatedWalletTransactions = RowsAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing paginatedWalletTransactions key makes !! throw NullPointerException.
        return CurrentUser5(
            paginatedWalletTransactions = paginatedWalletTransactions!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser5) {
        writer.name("paginatedWalletTransactions")
        // Uses the same obj(true) wrapper, so writing nests the object the same way reading
        // expects.
        RowsAdapter.obj(true).toJson(writer, customScalarAdapters, value.paginatedWalletTransactions)
    }

    val RESPONSE_NAMES = listOf("paginatedWalletTransactions")
}
