package app.graphql.adapters

import app.graphql.CurrentTrip
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object IdAdapter : a_2<CurrentTrip> {
    val RESPONSE_FIELDS = listOf("id")

    /**
     * id is required. If index 0 never comes back, id!! throws NullPointerException, and a
     * repeated id keeps the last value.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): CurrentTrip {

        var id: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            id = c_2.a.a(reader, customScalarAdapters);
        }

        return CurrentTrip(

                id = id!!
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: CurrentTrip) {
        writer.j0("id")
        c_2.a.b(writer, customScalarAdapters, value.id)
    }
}
