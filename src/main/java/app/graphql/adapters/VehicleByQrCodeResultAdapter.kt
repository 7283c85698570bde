package app.graphql.adapters

import app.account.data.VehicleFieldsAdapter
import app.account.data.VehicleModelAdapter
import app.graphql.VehicleByQrCode
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object VehicleByQrCodeResultAdapter : a_2<VehicleByQrCode> {
    val RESPONSE_FIELDS = listOf("__typename")

    /**
     * typename!! throws NullPointerException if __typename never appeared.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): VehicleByQrCode {

        var typename: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Each fragment reads the same object again
        reader.e0()
        val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)

        // Without this second e0, VehicleModelAdapter would start where readVehicleFields stopped
        // instead of from the same object.
        reader.e0()
        val vehicleLocationFields = VehicleModelAdapter.fromJson(reader, customScalarAdapters)

        return VehicleByQrCode(

                typename = typename!!,
                vehicleFields = vehicleFields,
                vehicleLocationFields = vehicleLocationFields
        )
    }

    /**
     * Writes __typename, then the vehicle fields, then vehicleLocationFields, which is the order a
     * reads them.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: VehicleByQrCode) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters,
                value.vehicleFields)
        VehicleModelAdapter.toJson(writer, customScalarAdapters,
                value.vehicleLocationFields)
    }
}
