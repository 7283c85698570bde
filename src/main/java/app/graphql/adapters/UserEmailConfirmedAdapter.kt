/*
 * Converts a CurrentUserState object between JSON and Kotlin. Its single required field,
 * emailConfirmed, is a Boolean read and written with BooleanAdapter.
 */
package app.graphql.adapters

import app.graphql.CurrentUserState
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters

object UserEmailConfirmedAdapter : Adapter<CurrentUserState> {
  val RESPONSE_NAMES: List<String> = listOf("emailConfirmed")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUserState {
    var emailConfirmed: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter needs a JSON boolean, so a null emailConfirmed fails here.
        0 -> emailConfirmed = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when emailConfirmed was absent from the object.
    return CurrentUserState(
      emailConfirmed!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserState
  ) {
    writer.name("emailConfirmed")
    // Only the field is written. The surrounding braces come from the obj() wrapper that callers
    // such as CurrentUserQueryAdapter apply.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.emailConfirmed)
  }
}
