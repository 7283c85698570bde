package app.graphql.adapters

import app.graphql.TypenameFragmentData
import app.account.data.FragmentAdapters
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object TypenameFragmentAdapter4 : a_2<TypenameFragmentData> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * __typename is required: if the loop ends without it, the !! below throws
     * NullPointerException.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): TypenameFragmentData {
        var __typename: String? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind to read the fragment fields from the same object
        reader.e0()
        // The __typename loop has already consumed this object's keys, so the fragment would miss
        // fields without the rewind.
        val fragmentData = FragmentAdapters.read(reader, customScalarAdapters)
        return TypenameFragmentData(
            typename = __typename!!,
            fragmentData = fragmentData
        )
    }

    /**
     * Fragment fields are written right after __typename in the same object, with no key of their
     * own.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: TypenameFragmentData) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        FragmentAdapters.FIELD_NAMES
        FragmentAdapters.write(writer, customScalarAdapters, value.fragmentData)
    }
}
