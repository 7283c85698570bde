package app.graphql.adapters

import app.graphql.CurrentUser
import app.graphql.CurrentUserData
import com.apollographql.apollo3.api.JsonReader
import com.apollographql.apollo3.api.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

/**
 * Reads the same currentUser field as CurrentUserQueryAdapter, but through
 * PaginatedWalletTransactionsAdapter, so it yields wallet transactions instead of emailConfirmed.
 */
object CurrentUserWalletAdapter : Adapter<CurrentUserData> {
  val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUserData {
    var currentUser: CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> currentUser = nullable(obj(PaginatedWalletTransactionsAdapter, false)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // currentUser may be null; only a present user requires paginatedWalletTransactions.
    return CurrentUserData(
      currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserData
  ) {
    writer.name("currentUser")
    nullable(obj(PaginatedWalletTransactionsAdapter, false)).toJson(writer, customScalarAdapters,
        value.currentUser)
  }
}
