package app.graphql.adapters

import app.request.DockState
import app.graphql.DockGroup
import app.graphql.TypenameFragmentData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object StationStatusAdapter : a_2<DockGroup> {
    val RESPONSE_NAMES: List<String> = listOf("id", "enabled", "state", "availabilityInfo", "operationsManagesCapacity")

    /**
     * id, enabled and state are required and throw NullPointerException when absent;
     * availabilityInfo and operationsManagesCapacity may be missing and stay null.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): DockGroup {
        var id: String? = null
        var enabled: Boolean? = null
        var state: DockState? = null
        var availabilityInfo: TypenameFragmentData? = null
        var operationsManagesCapacity: Boolean? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> id = c_2.a.a(reader, customScalarAdapters)
                1 -> enabled = c_2.f.a(reader, customScalarAdapters)
                // Values not in DockState map to UNKNOWN__, so an unrecognised state still parses;
                // a null state throws at nextString()!!.
                2 -> state = reader.nextString()!!.let { rawValue ->
                    DockState.values().find { it.rawValue == rawValue }
                } ?: DockState.UNKNOWN__
                3 -> availabilityInfo = c_2.a(c_2.b(TypenameFragmentAdapter4, true)).a(reader, customScalarAdapters)
                4 -> operationsManagesCapacity = c_2.l.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return DockGroup(
            id = id!!,
            enabled = enabled!!,
            state = state!!,
            availabilityInfo = availabilityInfo,
            operationsManagesCapacity = operationsManagesCapacity
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: DockGroup) {
        writer.j0("id")
        c_2.a.b(writer, customScalarAdapters, value.id)

        writer.j0("enabled")
        c_2.f.b(writer, customScalarAdapters, value.enabled)

        writer.j0("state")
        // The enum is written as its rawValue, which a matches against when reading.
        writer.v(value.state.rawValue)

        writer.j0("availabilityInfo")
        c_2.a(c_2.b(TypenameFragmentAdapter4, true)).b(writer, customScalarAdapters, value.availabilityInfo)

        writer.j0("operationsManagesCapacity")
        c_2.l.b(writer, customScalarAdapters, value.operationsManagesCapacity)
    }
}
