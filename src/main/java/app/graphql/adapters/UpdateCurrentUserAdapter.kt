/*
 * Reads and writes the data of the update-current-user operation, whose one field,
 * updateCurrentUser, may be null and is otherwise read by CurrentUserAdapter.
 */
package app.graphql.adapters

import app.graphql.UpdateCurrentUser
import app.graphql.UpdateCurrentUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateCurrentUserAdapter : Adapter<UpdateCurrentUserData> {
  val RESPONSE_NAMES: List<String> = listOf(
      "updateCurrentUser"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUserData {
    var _updateCurrentUser: UpdateCurrentUser? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() lets a JSON null through as null. obj(true) buffers a present object so
        // CurrentUserAdapter can rewind it for its second pass.
        0 -> _updateCurrentUser =
            CurrentUserAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // There is no !! here, so an absent or null updateCurrentUser gives data holding null rather
    // than an exception.
    return UpdateCurrentUserData(
      updateCurrentUser = _updateCurrentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateCurrentUserData
  ) {
    writer.name("updateCurrentUser")
    CurrentUserAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, `value`.updateCurrentUser)
  }
}
