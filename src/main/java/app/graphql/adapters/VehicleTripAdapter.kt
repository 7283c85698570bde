/*
 * Decodes a trip object into Trip4. The object holds an id, an optional user-vehicle state, an
 * optional duration, an optional vehicle battery reading and a required rental summary. Nested
 * fields are delegated: the state to GeneratedTypeAdapter.kindCapD, the vehicle to VehicleAdapter2
 * and the summary to TripSummaryAdapter. obj() wraps the nested objects, and nullable() wraps the
 * optional ones.
 */
package app.graphql.adapters

import app.graphql.RentalDetails2
import app.graphql.Trip4
import app.graphql.VehicleBattery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.GeneratedTypeAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.VehicleStatus

object VehicleTripAdapter : Adapter<Trip4> {
    /**
     * The positions in this list match the when branches below; reordering the list without
     * reordering the branches would send values to the wrong adapters.
     */
    private val RESPONSE_NAMES = listOf("id", "userVehicleState", "duration", "vehicle", "rentalDetails")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Trip4 {
        var id: String? = null
        var userVehicleState: VehicleStatus? = null
        var duration: Int? = null
        var vehicle: VehicleBattery? = null
        var rentalDetails: RentalDetails2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null state into a null userVehicleState instead of
                // passing it to kindCapD.
                1 -> userVehicleState = GeneratedTypeAdapter.kindCapD.nullable().fromJson(reader, customScalarAdapters)
                2 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> vehicle = VehicleAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                // rentalDetails is the only nested field without nullable(), and an absent key
                // makes rentalDetails!! below throw.
                4 -> rentalDetails = TripSummaryAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> {
                    // Only id and rentalDetails are required; the other three fields stay null if
                    // their keys were missing.
                    return Trip4(
                            id = id!!,
                            userVehicleState = userVehicleState,
                            duration = duration,
                            vehicle = vehicle,
                            rentalDetails = rentalDetails!!,
                    )
                }
            }
        }
    }

    /**
     * Writes all five keys in the order of RESPONSE_NAMES, emitting JSON null for the optional
     * fields when they are unset.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Trip4) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("userVehicleState")
        GeneratedTypeAdapter.kindCapD.nullable().toJson(writer, customScalarAdapters, value.userVehicleState)
        writer.name("duration")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)

        writer.name("vehicle")
        VehicleAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.vehicle)

        writer.name("rentalDetails")
        TripSummaryAdapter.obj().toJson(writer, customScalarAdapters, value.rentalDetails)
    }
}
