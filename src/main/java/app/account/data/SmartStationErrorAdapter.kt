package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.request.SmartStationErrorCode

abstract class SmartStationErrorAdapter  : Adapter2<OnTripSmartStationError> {

  companion object {

    val fieldNames = listOf("smartStationErrorCode")

    fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnTripSmartStationError {
      var code: SmartStationErrorCode? = null

      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            // !! throws if the code's value is null.
            val rawValue = reader.nextString()!!
            // Unrecognised codes fall back to UNKNOWN__.
            code  = SmartStationErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: SmartStationErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      // A response without smartStationErrorCode throws through code!!.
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
