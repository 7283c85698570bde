package app.graphql.adapters

import app.graphql.UpdateCurrentUser2
import app.graphql.UpdateCurrentUserData2
import l3.Adapter2
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

/**
 * The top-level updateCurrentUser field may be null. Only this field is read.
 */
object UpdateCurrentUserDataAdapter: Adapter2<UpdateCurrentUserData2> {

  val RESPONSE_NAMES = listOf("updateCurrentUser")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUserData2 {
    var _updateCurrentUser: UpdateCurrentUser2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Absent or null leaves the result null, without failing. The false flag matches the one
        // used in toJson.
        0 -> _updateCurrentUser = Adapters.nullable(Adapters.obj(UpdateCurrentUserAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UpdateCurrentUserData2(
        _updateCurrentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUserData2) {
    writer.name("updateCurrentUser")
    Adapters.nullable(Adapters.obj(UpdateCurrentUserAdapter, false)).toJson(writer, customScalarAdapters, value.updateCurrentUser)
  }
}
