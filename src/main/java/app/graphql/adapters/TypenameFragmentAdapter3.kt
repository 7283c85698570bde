/*
 * Decodes an object into its __typename plus the fields that VehicleReservationAdapter reads from
 * the same object, and writes both back into one object.
 */
package app.graphql.adapters

import app.account.data.VehicleReservationAdapter
import app.graphql.CurrentVehicleReservation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter3 : Adapter<CurrentVehicleReservation> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentVehicleReservation {
        var `__typename`: String? = null

        // Collects only __typename; any selectName result but 0 ends the scan.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start.
        reader.rewind()
        // rewind needs a reader that has buffered this object, since the scan above has already
        // passed __typename.
        val vehicleReservationFields = VehicleReservationAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here, after the fragment has been read.
        return CurrentVehicleReservation(
            __typename = `__typename`!!,
            vehicleReservationFields = vehicleReservationFields
        )
    }

    /**
     * Opens no object itself; __typename and the fragment's fields go into whatever object the
     * caller has begun.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentVehicleReservation) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        VehicleReservationAdapter.FIELD_NAMES
        VehicleReservationAdapter.toJson(writer, customScalarAdapters, value.vehicleReservationFields)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
