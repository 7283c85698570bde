/*
 * Reads the updated user object in two passes. A first pass picks up __typename. Then the reader
 * is rewound and AccountAdapter reads the user's fields from the same object, and both results end
 * up in UpdateCurrentUser. The rewind needs a buffered reader, which UpdateCurrentUserAdapter
 * supplies through obj(true).
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.UpdateCurrentUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentUserAdapter : Adapter<UpdateCurrentUser> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUser {
    var _typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // The fragment reads the same object again from the start
    reader.rewind()
    val _UserFields = AccountAdapter.fromJson(reader, customScalarAdapters)

    // __typename is checked only here, after AccountAdapter has already run, and a missing one
    // throws NullPointerException.
    return UpdateCurrentUser(
      typename = _typename!!,
      userFields = _UserFields,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateCurrentUser
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.typename)
    // The account fields are written into the same object right after __typename, not under a
    // nested name.
    AccountAdapter.toJson(writer, customScalarAdapters, `value`.userFields)
  }
}
