/*
 * Converts the cancelVehicleReservation data object between JSON and CancelVehicleReservationData.
 * Its single required field is a Boolean: fromJson searches the current object's names for that
 * key, and toJson writes it back.
 */
package app.graphql.adapters

import app.graphql.CancelVehicleReservationData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter

object CancelVehicleReservationAdapter : Adapter<CancelVehicleReservationData> {
  val RESPONSE_NAMES: List<String> = listOf("cancelVehicleReservation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CancelVehicleReservationData {
    var cancelVehicleReservation: Boolean? = null
    // Only index 0 is handled, and any other selectName result stops reading the object.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter reads a JSON boolean, so a null value here fails instead of producing
        // null.
        0 -> cancelVehicleReservation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when cancelVehicleReservation never appeared in the object.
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
