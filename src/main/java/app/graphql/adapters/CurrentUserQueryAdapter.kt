/*
 * Converts the current-user query data between JSON and CurrentUserNullableData, where currentUser
 * may be null. In both directions the nested object goes to UserEmailConfirmedAdapter, wrapped for
 * object braces and for null.
 */
package app.graphql.adapters

import app.graphql.CurrentUserNullableData
import app.graphql.CurrentUserState
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserQueryAdapter : Adapter<CurrentUserNullableData> {
  val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CurrentUserNullableData {
    var currentUser: CurrentUserState? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens and closes the nested JSON object around UserEmailConfirmedAdapter, and
        // nullable() turns a JSON null into a null currentUser.
        0 -> currentUser = UserEmailConfirmedAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so a missing key and an explicit null both leave currentUser null.
    return CurrentUserNullableData(
      currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserNullableData
  ) {
    writer.name("currentUser")
    // A null currentUser is written as JSON null under the key.
    UserEmailConfirmedAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.currentUser)
  }
}
