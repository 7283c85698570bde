/*
 * Reads the VehicleReservation case of a node into an OnVehicleReservation. read takes __typename,
 * rewinds the reader, and lets VehicleReservationAdapter parse the whole object again, then pairs
 * that result with the type name.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

abstract class TypedNodeAdapter : Adapter<OnVehicleReservation> {
  companion object {
    val RESPONSE_NAMES = listOf(
      "__typename",
    )

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnVehicleReservation {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      reader.rewind()
      val VehicleReservation = VehicleReservationAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
      // If the JSON had no __typename key, __typename!! throws NullPointerException here.
      return OnVehicleReservation (
        typename = __typename!!,
        vehicleReservationFields = VehicleReservation
      )
    }
  }
}
