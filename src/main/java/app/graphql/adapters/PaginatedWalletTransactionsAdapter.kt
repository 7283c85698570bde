package app.graphql.adapters

import app.graphql.CurrentUser
import app.graphql.PaginatedWalletTransactions
import com.apollographql.apollo3.api.JsonReader
import com.apollographql.apollo3.api.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

/**
 * Reads a CurrentUser whose only field, paginatedWalletTransactions, is required and parsed by
 * PaymentRowsAdapter.
 */
object PaginatedWalletTransactionsAdapter : Adapter<CurrentUser> {
  val RESPONSE_NAMES: List<String> = listOf("paginatedWalletTransactions")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUser {
    var paginatedWalletTransactions: PaginatedWalletTransactions? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Uses the same adapter and flag as toJson, so both directions stay symmetric.
        0 -> paginatedWalletTransactions = obj(PaymentRowsAdapter, false)
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if the field was absent or null.
    return CurrentUser(
      paginatedWalletTransactions!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUser
  ) {
    writer.name("paginatedWalletTransactions")
    obj(PaymentRowsAdapter, false).toJson(writer, customScalarAdapters,
        value.paginatedWalletTransactions)
  }
}
