package app.graphql.adapters

import app.graphql.DockGroupVehicle
import app.account.data.VehicleFieldsAdapter
import app.account.data.VehicleModelAdapter
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object CompositeFragmentAdapter : a_2<DockGroupVehicle> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: d_2, customScalarAdapters: k_2): DockGroupVehicle {
        var __typename: String? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each fragment is read from the start of the same object
        reader.e0()
        val vehicle = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)


        // Rewind again, because the vehicle-fields read has moved past this object's keys and
        // would leave the model read short.
        reader.e0()
        val vehicleModel = VehicleModelAdapter.read(reader, customScalarAdapters)

        // __typename is checked only here, after both fragments have been read.
        return DockGroupVehicle(
            typename = __typename!!,
            vehicleFields = vehicle,
            vehicleLocationFields = vehicleModel
        )
    }

    /**
     * Both fragments write into the same object after __typename, in the same order they are read.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: DockGroupVehicle) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
        VehicleModelAdapter.write(writer, customScalarAdapters, value.vehicleLocationFields)
    }
}
