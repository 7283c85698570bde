/*
 * Converts the data of a vehicle-by-QR-code lookup, whose vehicleByQrCode field may be missing or
 * null, passing the vehicle object to VehicleByQrCodeResultAdapter.
 */
package app.graphql.adapters

import app.graphql.VehicleByQrCode
import app.graphql.VehicleByQrCodeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleByQrCodeFieldAdapter : Adapter<VehicleByQrCodeData> {
    val RESPONSE_FIELDS = listOf("vehicleByQrCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleByQrCodeData {
        var vehicleByQrCode: VehicleByQrCode? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            if (index == 0) {
                // obj(true) buffers the object so VehicleByQrCodeResultAdapter can rewind it
                // twice; nullable() returns null for a JSON null without calling that adapter.
                vehicleByQrCode = VehicleByQrCodeResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }

        // vehicleByQrCode stays null when the field never appears.
        return VehicleByQrCodeData(
                vehicleByQrCode = vehicleByQrCode
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: VehicleByQrCodeData) {
        writer.name("vehicleByQrCode")
        // Writing uses the same wrapped adapter, so a null value becomes a JSON null.
        VehicleByQrCodeResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicleByQrCode)
    }
}
