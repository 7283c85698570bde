package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.request.MaxVehicleCountErrorCode

abstract class MaxVehicleCountErrorAdapter : Adapter2<MaxVehicleCountError> {

  companion object {
    private val fieldNames = listOf(
    "maxVehicleCountErrorCode",
    "currentVehicleCount",
    "maxVehicleCount")

    /**
     * All three fields are required. The code is matched against each enum rawValue in turn.
     */
    fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): MaxVehicleCountError {
      var code: MaxVehicleCountErrorCode? = null
      var currentVehicleCount: Int? = null
      var maxVehicleCount : Int? = null

      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            // !! throws if the code's value is null.
            val rawValue = reader.nextString()!!
            // A code not found among the values falls back to UNKNOWN__ so parsing continues.
            code = MaxVehicleCountErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: MaxVehicleCountErrorCode.UNKNOWN__
          }
          1 -> currentVehicleCount = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
          2 -> maxVehicleCount = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If any field was absent, its !! throws here.
      return MaxVehicleCountError(
          maxVehicleCountErrorCode = code!!,
          currentVehicleCount = currentVehicleCount!!,
          maxVehicleCount = maxVehicleCount!!
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaxVehicleCountError) {
        writer.name("maxVehicleCountErrorCode")
        // UNKNOWN__ writes its own rawValue, so an unrecognised incoming code is not preserved on
        // output.
        writer.value(value.maxVehicleCountErrorCode.rawValue)
        writer.name("currentVehicleCount")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.currentVehicleCount)
        writer.name("maxVehicleCount")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.maxVehicleCount)
      }
  }
}
