package app.graphql.adapters

import app.graphql.CurrentUserNullableData
import app.graphql.CurrentUserState
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.nullable
import app.graphql.runtime.obj

/**
 * Data for the current user query. currentUser may be null; when present it carries only
 * emailConfirmed, read via UserEmailConfirmedAdapter.
 */
object CurrentUserQueryAdapter : Adapter2<CurrentUserNullableData> {
  val RESPONSE_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      CurrentUserNullableData {
    var currentUser: CurrentUserState? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> currentUser = nullable(obj(UserEmailConfirmedAdapter, false)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // No null check here: an absent currentUser gives CurrentUserNullableData(null).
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
    nullable(obj(UserEmailConfirmedAdapter, false)).toJson(writer, customScalarAdapters,
        value.currentUser)
  }
}
