package app.graphql.adapters

import app.graphql.StartLocation
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object AddressAdapter: a_2<StartLocation> {
    override fun a(reader: d_2, customScalarAdapters: k_2): StartLocation {
        var address: String? = null

        loop@ while (true) {
            when(reader.c0(FIELD_NAMES)) {
                0 -> address = c_2.i.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // address stays nullable. A missing key yields null rather than throwing, unlike the
        // sibling adapters that use !!.
        return StartLocation(address = address)
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: StartLocation) {
        // The key is always written. A null address is passed on to c_2.i.b.
        writer.j0("address")
        c_2.i.b(writer, customScalarAdapters, value.address)
    }

    val FIELD_NAMES = listOf("address")
}
