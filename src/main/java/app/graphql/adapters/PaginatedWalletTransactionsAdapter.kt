/*
 * Converts a CurrentUser object, whose only and required field is paginatedWalletTransactions,
 * between JSON and Kotlin. PaymentRowsAdapter handles the nested transactions object, with obj()
 * supplying its opening and closing braces.
 */
package app.graphql.adapters

import app.graphql.CurrentUser
import app.graphql.PaginatedWalletTransactions
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

object PaginatedWalletTransactionsAdapter : Adapter<CurrentUser> {
  val RESPONSE_NAMES: List<String> = listOf("paginatedWalletTransactions")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUser {
    var paginatedWalletTransactions: PaginatedWalletTransactions? = null
    while(true) {
      // The nested adapter is wrapped in obj() without nullable(), so a JSON null for
      // paginatedWalletTransactions fails when the nested object is opened.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> paginatedWalletTransactions = PaymentRowsAdapter.obj()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when paginatedWalletTransactions never appeared in the object.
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
    // value.paginatedWalletTransactions is non-null, so the writer uses the same obj() wrapping as
    // the reader, with no nullable().
    PaymentRowsAdapter.obj().toJson(writer, customScalarAdapters,
        value.paginatedWalletTransactions)
  }
}
