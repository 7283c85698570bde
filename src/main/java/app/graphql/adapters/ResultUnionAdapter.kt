package app.graphql.adapters

import app.graphql.RemovePaymentMethod
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2
import w5.p4_2

/**
 * Result type with a __typename and two optional inline fragments. At most the matching fragments
 * are filled.
 */
@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object ResultUnionAdapter: a_2<RemovePaymentMethod> {
    val TYPENAME_KEYS = listOf("__typename")

    override fun a(reader: d_2, customScalarAdapters: k_2): RemovePaymentMethod {
        var typename: String? = null
        // Only __typename is looked for. The first result other than 0 stops the loop.
        loop@ while (true) {
            when(reader.c0(TYPENAME_KEYS)) {
                0 -> typename = c_2.a.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing __typename throws IllegalStateException before any fragment is read.
        if (typename == null) error("__typename was not found")

        // Inline fragment, read only when the typename matches ObjectDeleted
        var onObjectDeleted: RemovePaymentMethod.OnObjectDeleted? = null
        // The two checks are independent. A typename satisfying both would read both fragments,
        // each preceded by reader.e0().
        if (p4_2.a(p4_2.b("ObjectDeleted"), customScalarAdapters.b.d(), typename, customScalarAdapters.b)) {
            reader.e0()
            onObjectDeleted = IdentifiedAdapter.readFrom(reader, customScalarAdapters)
        }

        // Inline fragment, read only when the typename matches PaymentMethodError
        var onPaymentMethodError: app.graphql.RemovePaymentMethod.OnPaymentMethodError? = null
        if (p4_2.a(p4_2.b("PaymentMethodError"), customScalarAdapters.b.d(), typename, customScalarAdapters.b)) {
            reader.e0()
            onPaymentMethodError = ErrorAdapter4.fromJson(reader, customScalarAdapters)
        }

        return RemovePaymentMethod(
            typename = typename,
            onObjectDeleted = onObjectDeleted,
            onPaymentMethodError = onPaymentMethodError
        )
    }

    /**
     * __typename always comes first. A null fragment writes nothing, so the output holds only the
     * fragments that are present.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: RemovePaymentMethod) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)

        if (value.onObjectDeleted != null) {
            IdentifiedAdapter.writeTo(writer, customScalarAdapters, value.onObjectDeleted)
        }

        if (value.onPaymentMethodError != null) {
            ErrorAdapter4.toJson(writer, customScalarAdapters, value.onPaymentMethodError)
        }
    }
}
