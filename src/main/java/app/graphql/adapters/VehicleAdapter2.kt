package app.graphql.adapters

import app.graphql.VehicleBattery
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the vehicle's battery field. batteryCharge is optional.
 */
object VehicleAdapter2 : Adapter2<VehicleBattery> {
    private val RESPONSE_NAMES = ListBuilder.of("batteryCharge")
    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): VehicleBattery {
        var batteryCharge: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> batteryCharge = Adapters.integerAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing key leaves batteryCharge null and a VehicleBattery is still returned, so
        // callers must handle a null charge.
        return VehicleBattery(
                batteryCharge = batteryCharge,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleBattery) {
        // The key is always written, even when batteryCharge is null.
        writer.name("batteryCharge")
        Adapters.integerAdapter.toJson(writer, customScalarAdapters, value.batteryCharge)
    }
}
