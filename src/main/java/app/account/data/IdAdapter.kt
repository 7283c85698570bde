package app.account.data

object IdAdapter : l3.a_2<RemainingGiveaway> {
    val fieldNames: List<String> = p5.d_2.c("id")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): RemainingGiveaway {
        var id: String? = null
        while (reader.c0(fieldNames) == 0) {
            id = l3.c_2.a.a(reader, customScalarAdapters) as String
        }
        // A missing id throws NullPointerException here instead of building a RemainingGiveaway
        // without one.
        return RemainingGiveaway(id!!)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: RemainingGiveaway) {
        writer.j0("id")
        l3.c_2.a.b(writer, customScalarAdapters, value.id)
    }
}
