package app.graphql.adapters

import app.graphql.FreeFloatingVehiclesData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object FreeFloatingVehiclesAdapter: a_2<FreeFloatingVehiclesData> {
    override fun a(reader: d_2, customScalarAdapters: k_2): FreeFloatingVehiclesData {
        var freeFloatingVehicles: List<FreeFloatingVehiclesData.FreeFloatingVehicle>? = null
        loop@ while (true) {
            when (reader.c0(FIELD_NAMES)) {
                // An empty JSON array gives an empty list, not null. Items keep their input order.
                0 -> {
                    // Reads the JSON array item by item
                    val vehicleAdapter = c_2.b(TypenameFragmentsAdapter, true)
                    // reader.g() and reader.e() bracket the array. Each vehicle read consumes one
                    // element until hasNext() is false.
                    reader.g()
                    val list = ArrayList<FreeFloatingVehiclesData.FreeFloatingVehicle>()
                    while (reader.hasNext()) {
                        list.add(vehicleAdapter.a(reader, customScalarAdapters))
                    }
                    reader.e()
                    freeFloatingVehicles = list
                }
                else -> break@loop
            }
        }
        return FreeFloatingVehiclesData(
            freeFloatingVehicles = freeFloatingVehicles!!
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: FreeFloatingVehiclesData) {
        writer.j0("freeFloatingVehicles")
        // The writer mirrors the reader, wrapping items in g() and e() and using the same wrapped
        // adapter.
        val vehicleAdapter = c_2.b(TypenameFragmentsAdapter, true)
        writer.g()
        for (vehicle in value.freeFloatingVehicles) {
            vehicleAdapter.b(writer, customScalarAdapters, vehicle)
        }
        writer.e()
    }

    val FIELD_NAMES = listOf("freeFloatingVehicles")
}
