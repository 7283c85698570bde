package app.account.data

import w5.p4_2

/**
 * Card fields are read only when the typename passes the Card condition, so onCard stays null for
 * every other type.
 */
object PaymentMethodAdapter : l3.a_2<PaymentMethod2> {
    val typenameFields: List<String> = p5.d_2.c("__typename")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): PaymentMethod2 {
        var typename: String? = null
        var onCard: OnCard? = null
        // The loop handles only __typename; if the key repeats, the last value read wins.
        while (reader.c0(typenameFields) == 0) {
            typename = l3.c_2.a.a(reader, customScalarAdapters) as String
        }
        // A missing __typename throws IllegalStateException and no PaymentMethod2 is built.
        if (typename == null) {
            throw IllegalStateException("__typename was not found")
        }
        // Card fields are only read when the typename matches the "Card" type condition
        val cardCondition = p4_2.b("Card")
        val context: C4.f_2 = customScalarAdapters.b
        if (p4_2.a(cardCondition, context.d(), typename, context)) {
            reader.e0()
            onCard = CardAdapter.readCard(reader, customScalarAdapters)
        }
        return PaymentMethod2(typename, onCard)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: PaymentMethod2) {
        writer.j0("__typename")
        l3.c_2.a.b(writer, customScalarAdapters, value.typename)
        val onCard: OnCard? = value.onCard
        // A null onCard writes nothing at all, and no field name is written before the card
        // fields.
        if (onCard != null) {
            CardAdapter.writeCard(writer, customScalarAdapters, onCard)
        }
    }
}
