package app.graphql.adapters

import app.graphql.CancelVehicleReservationData
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.BooleanAdapter
import app.graphql.runtime.CustomScalarAdapters

/**
 * Data object for the cancel-vehicle-reservation response. Its single Boolean is required.
 */
object CancelVehicleReservationAdapter : Adapter2<CancelVehicleReservationData> {
  val RESPONSE_NAMES: List<String> = listOf("cancelVehicleReservation")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      CancelVehicleReservationData {
    var cancelVehicleReservation: Boolean? = null
    while(true) {
      // Index 0 is cancelVehicleReservation; any other result ends the loop, and a repeated name
      // keeps the last value.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cancelVehicleReservation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing or null Boolean throws NullPointerException.
    return CancelVehicleReservationData(
      cancelVehicleReservation!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelVehicleReservationData
  ) {
    writer.name("cancelVehicleReservation")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.cancelVehicleReservation)
  }
}
