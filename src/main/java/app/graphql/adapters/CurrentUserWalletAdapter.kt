/*
 * Converts query data with an optional currentUser field between JSON and CurrentUserData.
 * PaginatedWalletTransactionsAdapter reads and writes the nested currentUser object, whose content
 * is the paginated wallet transactions.
 */
package app.graphql.adapters

import app.graphql.CurrentUser
import app.graphql.CurrentUserData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserWalletAdapter : Adapter<CurrentUserData> {
  val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUserData {
    var currentUser: CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() handles the nested object's braces, and nullable() turns a JSON null into a null
        // currentUser rather than an error.
        0 -> currentUser = PaginatedWalletTransactionsAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing currentUser and a null one are treated alike: both give null.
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
    // Writes either JSON null or the nested object, using the same wrapping fromJson accepts.
    PaginatedWalletTransactionsAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.currentUser)
  }
}
