package app.graphql.adapters

import app.account.data.VehicleReservationAdapter
import app.graphql.OnVehicleReservation
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object WorkflowResultAdapter {
    val RESPONSE_FIELDS = listOf("__typename")

    fun fromJson(reader: d_2, customScalarAdapters: k_2): OnVehicleReservation {

        var typename: String? = null

        // This loop must finish before e0 below, so that VehicleReservationAdapter starts from the
        // same object. typename!! throws if __typename never appeared.
        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.e0()
        val vehicleReservationFields = VehicleReservationAdapter.fromJson(reader, customScalarAdapters)

        return OnVehicleReservation(

                typename = typename!!,
                vehicleReservationFields = vehicleReservationFields
        )
    }

    fun toJson(writer: e_2, customScalarAdapters: k_2,
               value: OnVehicleReservation) {
        // Writes __typename, then the VehicleReservationAdapter fields with no nesting of their
        // own, in the same order as fromJson.
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        VehicleReservationAdapter.toJson(writer, customScalarAdapters,
                value.vehicleReservationFields)
    }
}
