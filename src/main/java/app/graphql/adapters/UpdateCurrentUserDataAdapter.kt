/*
 * Maps a data object whose single updateCurrentUser field may be null. Non-null values are
 * delegated to EnabledPushNotificationsAdapter.
 */
package app.graphql.adapters

import app.graphql.UpdateCurrentUser2
import app.graphql.UpdateCurrentUserData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateCurrentUserDataAdapter: Adapter<UpdateCurrentUserData2> {

  val RESPONSE_NAMES = listOf("updateCurrentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUserData2 {
    var _updateCurrentUser: UpdateCurrentUser2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) reads the nested object without buffering, so the inner adapter is not given
        // a buffered copy to rewind over. nullable() lets a JSON null pass through as null.
        0 -> _updateCurrentUser = EnabledPushNotificationsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so a missing or null field yields a null updateCurrentUser.
    return UpdateCurrentUserData2(
        _updateCurrentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUserData2) {
    writer.name("updateCurrentUser")
    EnabledPushNotificationsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.updateCurrentUser)
  }
}
