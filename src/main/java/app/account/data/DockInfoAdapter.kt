package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.DockType

object DockInfoAdapter : l3.a_2<StartDock> {
    val fieldNames: List<String> = p8.m_2.k(arrayOf("number", "type", "dockGroup"))

    /**
     * number and type may stay null. dockGroup is required: the !! at the end throws
     * NullPointerException if it was never read.
     */
    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): StartDock {
        var number: Int? = null
        var type: DockType? = null
        var dockGroup: DockGroup? = null
        // Any value other than 0, 1 or 2 ends the loop. That is why the break sits in the third
        // test and not in the last else.
        while (true) {
            val c0: Int = reader.c0(fieldNames)
            if (c0 == 0) {
                number = l3.c_2.k.a(reader, customScalarAdapters) as Int?
            } else if (c0 == 1) {
                type = l3.c_2.a(GeneratedTypeAdapter.kindE).a(reader, customScalarAdapters) as DockType?
            } else if (c0 != 2) {
                break
            } else {
                dockGroup = l3.c_2.b(IdOnlyAdapter, false).a(reader, customScalarAdapters) as DockGroup?
            }
        }
        return StartDock(number, type, dockGroup!!)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: StartDock) {
        writer.j0("number")
        l3.c_2.k.b(writer, customScalarAdapters, value.number)
        writer.j0("type")
        l3.c_2.a(GeneratedTypeAdapter.kindE).b(writer, customScalarAdapters, value.type)
        writer.j0("dockGroup")
        l3.c_2.b(IdOnlyAdapter, false).b(writer, customScalarAdapters, value.dockGroup)
    }
}
