package app.graphql.adapters

import app.graphql.SystemData2
import app.graphql.SystemDetails
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object SystemAdapter2 : a_2<SystemData2> {
    val RESPONSE_NAMES: List<String> = listOf("system")

    /**
     * system is optional: without the key SystemData2 gets null, and a repeated key keeps the last
     * value.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): SystemData2 {
        var system: SystemDetails? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> system = c_2.a(c_2.b(SystemDetailsAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return SystemData2(system)
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: SystemData2) {
        writer.j0("system")
        // Same adapter chain as a, keeping both directions in step.
        c_2.a(c_2.b(SystemDetailsAdapter, false)).b(writer, customScalarAdapters, value.system)
    }
}
