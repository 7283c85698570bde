/*
 * Converts the availabilityErrorCode field of an inline fragment between JSON and
 * OnTripVehicleAvailabilityError. read fills the object from the reader's current object. write
 * emits the field into an object the caller has already opened.
 */
package app.graphql.adapters

import app.graphql.OnTripVehicleAvailabilityError
import app.request.VehicleAvailabilityErrorCode
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AvailabilityErrorAdapter {

  val RESPONSE_NAMES = listOf("availabilityErrorCode")

  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripVehicleAvailabilityError {
    var _availabilityErrorCode: VehicleAvailabilityErrorCode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A code string that matches none of the enum's raw values becomes UNKNOWN__ instead of
        // failing. A JSON null here makes nextString()!! throw.
        0 -> _availabilityErrorCode = reader.nextString()!!.let { rawValue ->
          VehicleAvailabilityErrorCode.values().find { it.rawValue == rawValue } ?: VehicleAvailabilityErrorCode.UNKNOWN__
        }
        else -> break
      }
    }
    return OnTripVehicleAvailabilityError(
        _availabilityErrorCode!!
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripVehicleAvailabilityError) {
    writer.name("availabilityErrorCode")
    writer.value(value.availabilityErrorCode.rawValue)
  }
}
