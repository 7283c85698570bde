/*
 * Maps a vehicle object with one optional batteryCharge integer to VehicleBattery;
 * VehicleTripAdapter uses it for a trip's vehicle.
 */
package app.graphql.adapters

import app.graphql.VehicleBattery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleAdapter2 : Adapter<VehicleBattery> {
    private val RESPONSE_NAMES = listOf("batteryCharge")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleBattery {
        var batteryCharge: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableIntAdapter accepts JSON null, so both a null value and an absent key
                // leave batteryCharge null; no field here is required.
                0 -> batteryCharge = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return VehicleBattery(
                batteryCharge = batteryCharge,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleBattery) {
        writer.name("batteryCharge")
        // Always writes the batteryCharge key, with JSON null when the charge is unknown.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.batteryCharge)
    }
}
