package app.account.data

object AddressAdapter2 : l3.a_2<StartLocation> {
    val fieldNames: List<String> = p5.d_2.c("address")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): StartLocation {
        var address: String? = null
        while (reader.c0(fieldNames) == 0) {
            address = l3.c_2.i.a(reader, customScalarAdapters) as String?
        }
        // address is optional. An absent field leaves it null, and a repeated one keeps the last
        // value.
        return StartLocation(address)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: StartLocation) {
        writer.j0("address")
        l3.c_2.i.b(writer, customScalarAdapters, value.address)
    }
}
