package app.graphql.adapters

import app.graphql.RentalDetails2
import app.graphql.Trip4
import app.graphql.VehicleBattery
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ArrayUtils
import app.request.VehicleStatus

/**
 * Maps a trip with its vehicle and cost summary. Only id and rentalDetails are required;
 * userVehicleState, duration and vehicle stay null when absent.
 */
object VehicleTripAdapter : Adapter2<Trip4> {
    private val RESPONSE_NAMES = ArrayUtils.asList("id", "userVehicleState", "duration", "vehicle", "rentalDetails")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Trip4 {
        var id: String? = null
        var userVehicleState: VehicleStatus? = null
        var duration: Int? = null
        var vehicle: VehicleBattery? = null
        var rentalDetails: RentalDetails2? = null
        while (true) {
            // Fields may come in any order, and a repeated key keeps the last value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> userVehicleState = Adapters.nullable(GeneratedTypeAdapter.kindCapD).fromJson(reader, customScalarAdapters)
                2 -> duration = Adapters.integerAdapter.fromJson(reader, customScalarAdapters)
                3 -> vehicle = Adapters.nullable(Adapters.obj(VehicleAdapter2)).fromJson(reader, customScalarAdapters)
                // Unlike vehicle, this is not wrapped in Adapters.nullable, so rentalDetails must
                // be a full object carrying all three TripSummaryAdapter fields.
                4 -> rentalDetails = Adapters.obj(TripSummaryAdapter).fromJson(reader, customScalarAdapters)
                else -> {
                    // Example: an object with only "id" and "rentalDetails" builds a Trip4 with
                    // null state, duration and vehicle. Dropping either of those two keys throws
                    // NullPointerException here.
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
     * Keys are written in RESPONSE_NAMES order, and every key is written, including those whose
     * value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Trip4) {
        writer.name("id")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("userVehicleState")
        Adapters.nullable(GeneratedTypeAdapter.kindCapD).toJson(writer, customScalarAdapters, value.userVehicleState)
        writer.name("duration")
        Adapters.integerAdapter.toJson(writer, customScalarAdapters, value.duration)

        writer.name("vehicle")
        Adapters.nullable(Adapters.obj(VehicleAdapter2)).toJson(writer, customScalarAdapters, value.vehicle)

        writer.name("rentalDetails")
        Adapters.obj(TripSummaryAdapter).toJson(writer, customScalarAdapters, value.rentalDetails)
    }
}
