package app.graphql.adapters

import app.graphql.DockGroup3
import app.graphql.StartDock
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object DockGroupAdapter: a_2<StartDock> {
    /**
     * Reads only the dockGroup key. Any other index ends the loop.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): StartDock {
        var dockGroup: DockGroup3? = null

        loop@ while(true) {
            when(reader.c0(FIELD_NAMES)) {
                0 -> dockGroup = c_2.b(TitleAdapter, false).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Throws NullPointerException when dockGroup is absent or read as null.
        return StartDock(dockGroup = dockGroup!!)
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: StartDock) {
        writer.j0("dockGroup")
        c_2.b(TitleAdapter, false).b(writer, customScalarAdapters, value.dockGroup)
    }

    /**
     * Index 0 in the when above refers to this single entry.
     */
    val FIELD_NAMES = listOf("dockGroup")
}
