/*
 * Reads and writes MaxVehicleCountError as three JSON fields: a code string mapped onto
 * MaxVehicleCountErrorCode, and two integers. fromJson requires all three fields. toJson emits
 * only names and values, so it must run inside an object the caller has begun.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.MaxVehicleCountErrorCode

abstract class MaxVehicleCountErrorAdapter : Adapter<MaxVehicleCountError> {

  companion object {
    /**
     * List positions are the indices matched by the when branches in fromJson, so reordering the
     * names changes which local each value lands in.
     */
    private val fieldNames = listOf(
    "maxVehicleCountErrorCode",
    "currentVehicleCount",
    "maxVehicleCount")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaxVehicleCountError {
      var code: MaxVehicleCountErrorCode? = null
      var currentVehicleCount: Int? = null
      var maxVehicleCount : Int? = null

      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            val rawValue = reader.nextString()!!
            // An unrecognised string falls back to UNKNOWN__ rather than failing the read.
            code = MaxVehicleCountErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: MaxVehicleCountErrorCode.UNKNOWN__
          }
          1 -> currentVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> maxVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MaxVehicleCountError(
          maxVehicleCountErrorCode = code!!,
          currentVehicleCount = currentVehicleCount!!,
          maxVehicleCount = maxVehicleCount!!
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaxVehicleCountError) {
        writer.name("maxVehicleCountErrorCode")
        // Writes the enum's rawValue. A code read as UNKNOWN__ is therefore written back as
        // UNKNOWN__'s own rawValue, not as the string originally received.
        writer.value(value.maxVehicleCountErrorCode.rawValue)
        writer.name("currentVehicleCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.currentVehicleCount)
        writer.name("maxVehicleCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.maxVehicleCount)
      }
  }
}
