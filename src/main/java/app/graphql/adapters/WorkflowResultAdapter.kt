/*
 * Reads the vehicle-reservation case of a reservation result into OnVehicleReservation. __typename
 * is taken first, then the object is rewound and read again by VehicleReservationAdapter. It is a
 * plain object rather than an Adapter, and ReservationResultAdapter calls it directly once
 * __typename has matched VehicleReservation.
 */
package app.graphql.adapters

import app.account.data.VehicleReservationAdapter
import app.graphql.OnVehicleReservation
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WorkflowResultAdapter {
    val RESPONSE_FIELDS = listOf("__typename")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnVehicleReservation {

        var typename: String? = null

        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val vehicleReservationFields = VehicleReservationAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws when __typename is missing.
        return OnVehicleReservation(

                __typename = typename!!,
                vehicleReservationFields = vehicleReservationFields
        )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
               value: OnVehicleReservation) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Reservation fields are written into the enclosing object right after __typename, with no
        // braces of their own.
        VehicleReservationAdapter.toJson(writer, customScalarAdapters,
                value.vehicleReservationFields)
    }
}
