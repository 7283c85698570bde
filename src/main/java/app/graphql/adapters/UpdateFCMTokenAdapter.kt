/*
 * Reads and writes the data of the FCM token update operation, a single optional updateFCMToken
 * boolean held in UpdateFcmTokenData.
 */
package app.graphql.adapters

import app.graphql.UpdateFcmTokenData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateFCMTokenAdapter : Adapter<UpdateFcmTokenData> {
  val RESPONSE_NAMES: List<String> = listOf(
      "updateFCMToken"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateFcmTokenData {
    var _updateFCMToken: Boolean? = null
    loop@while (true) {
      when (reader.selectName(UpdateFCMTokenAdapter.RESPONSE_NAMES)) {
        // A JSON null and an absent field both leave updateFCMToken null, since the result is
        // built without !!.
        0 -> _updateFCMToken = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    return UpdateFcmTokenData(
      updateFCMToken = _updateFCMToken
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateFcmTokenData
  ) {
    writer.name("updateFCMToken")
    // A null value is written as JSON null after the name, so the field is always present in the
    // output.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, `value`.updateFCMToken)
  }
}
