package app.graphql.adapters

import app.graphql.DockGroup
import app.graphql.DockGroupsData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object DockGroupsAdapter : a_2<DockGroupsData> {
    val RESPONSE_NAMES: List<String> = listOf("dockGroups")

    override fun a(reader: d_2, customScalarAdapters: k_2): DockGroupsData {
        var dockGroups: List<DockGroup?>? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> {
                    // Elements may be null, but the list is required: without a dockGroups key,
                    // the !! below throws NullPointerException.
                    val dockGroupAdapter = c_2.a(c_2.b(StationStatusAdapter, false))
                    // Read the JSON array element by element
                    reader.g()
                    // An empty array yields an empty list, not null.
                    val list = ArrayList<DockGroup?>()
                    while (reader.hasNext()) {
                        list.add(dockGroupAdapter.a(reader, customScalarAdapters))
                    }
                    reader.e()
                    dockGroups = list
                }
                else -> break
            }
        }
        return DockGroupsData(
            dockGroups = dockGroups!!,
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: DockGroupsData) {
        writer.j0("dockGroups")
        val dockGroupAdapter = c_2.a(c_2.b(StationStatusAdapter, false))
        // Mirrors the read: elements go between g() and e() in list order, using the same element
        // adapter.
        writer.g()
        for (dockGroup in value.dockGroups) {
            dockGroupAdapter.b(writer, customScalarAdapters, dockGroup)
        }
        writer.e()
    }
}
