/*
 * Converts OnTripSmartStationError, whose single field is a code string, to and from JSON.
 * fromJson maps the string onto SmartStationErrorCode and fails at the !! if the name never
 * appears. toJson writes only the name and value, inside an object the caller opens.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.SmartStationErrorCode

abstract class SmartStationErrorAdapter  : Adapter<OnTripSmartStationError> {

  companion object {

    val fieldNames = listOf("smartStationErrorCode")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSmartStationError {
      var code: SmartStationErrorCode? = null

      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            val rawValue = reader.nextString()!!
            // An unrecognised string falls back to UNKNOWN__ instead of failing.
            code  = SmartStationErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: SmartStationErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      return OnTripSmartStationError(
          smartStationErrorCode = code!!,
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSmartStationError) {
      writer.name("smartStationErrorCode")
      writer.value(value.smartStationErrorCode.rawValue)
    }
  }
}
