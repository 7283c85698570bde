/*
 * Reads and writes the data of the log-out operation, a single optional logOutFromApp boolean held
 * in LogOutFromAppData.
 */
package app.graphql.adapters

import app.graphql.LogOutFromAppData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LogOutFromAppAdapter : Adapter<LogOutFromAppData> {
  val RESPONSE_NAMES: List<String> = listOf(
      "logOutFromApp"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogOutFromAppData {
    var _logOutFromApp: Boolean? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NullableBooleanAdapter accepts JSON null. Since the result is built without !!, an
        // absent field also ends as null instead of throwing.
        0 -> _logOutFromApp = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    return LogOutFromAppData(
      logOutFromApp = _logOutFromApp
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LogOutFromAppData
  ) {
    writer.name("logOutFromApp")
    // A null value is written out as JSON null, so the name is always followed by a value.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, `value`.logOutFromApp)
  }
}
