package app.graphql.adapters

import app.graphql.DockGroupVehicle
import app.graphql.DockGroupVehiclesData
import l3.a_2
import l3.c_2
import l3.k_2
import l3.t_2
import p3.d_2
import p3.e_2

object DockGroupVehiclesAdapter : a_2<DockGroupVehiclesData> {
    val RESPONSE_NAMES: List<String> = listOf("dockGroupVehicles")

    override fun a(reader: d_2, customScalarAdapters: k_2): DockGroupVehiclesData {
        var dockGroupVehicles: List<DockGroupVehicle?>? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                // Both the list and its elements are nullable; each element goes through
                // CompositeFragmentAdapter, and a missing key leaves the list null.
                0 -> dockGroupVehicles = c_2.a(t_2(c_2.a(c_2.b(CompositeFragmentAdapter, true)), 0)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return DockGroupVehiclesData(
            dockGroupVehicles = dockGroupVehicles,
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: DockGroupVehiclesData) {
        writer.j0("dockGroupVehicles")
        // Same adapter chain as the read, so both directions stay in step.
        c_2.a(t_2(c_2.a(c_2.b(CompositeFragmentAdapter, true)), 0)).b(writer, customScalarAdapters, value.dockGroupVehicles)
    }
}
