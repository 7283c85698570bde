/*
 * Reads a vehicle found by QR code in three passes over one buffered object: __typename first,
 * then VehicleFieldsAdapter, then VehicleModelAdapter, with a rewind before each fragment. The
 * second fragment's result is stored as vehicleLocationFields. Writing puts __typename and both
 * fragments' fields flat into one object, in the same order.
 */
package app.graphql.adapters

import app.account.data.VehicleFieldsAdapter
import app.account.data.VehicleModelAdapter
import app.graphql.VehicleByQrCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleByQrCodeResultAdapter : Adapter<VehicleByQrCode> {
    val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleByQrCode {

        var typename: String? = null

        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Each fragment reads the same object again
        reader.rewind()
        val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)

        // Rewinding again gives VehicleModelAdapter the object from its first field, whatever the
        // first fragment consumed.
        reader.rewind()
        val vehicleLocationFields = VehicleModelAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws if __typename is absent.
        return VehicleByQrCode(

                __typename = typename!!,
                vehicleFields = vehicleFields,
                vehicleLocationFields = vehicleLocationFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: VehicleByQrCode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters,
                value.vehicleFields)
        VehicleModelAdapter.toJson(writer, customScalarAdapters,
                value.vehicleLocationFields)
    }
}
