package app.graphql.adapters

import app.graphql.OnCheckoutSessionPayex
import app.graphql.OnCheckoutSessionStripe
import app.graphql.PayOrderCheckout
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2
import w5.p4_2

/**
 * __typename decides which inline fragments are read; each fragment whose condition fails stays
 * null.
 */
object CheckoutSessionAdapter : a_2<PayOrderCheckout> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: d_2, customScalarAdapters: k_2): PayOrderCheckout {
        var __typename: String? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException, before any fragment
        // condition is checked.
        checkNotNull(__typename) { "__typename was not found" }

        // Each inline fragment is read only when its type condition matches __typename
        val payexCondition = p4_2.b("CheckoutSessionPayex")
        val adapterContext = customScalarAdapters.b
        val onCheckoutSessionPayex: OnCheckoutSessionPayex? = if (p4_2.a(payexCondition, adapterContext.d(), __typename, adapterContext)) {
            // Each matched fragment rewinds first, because the __typename loop or the previous
            // fragment has consumed this object; both are read if both conditions hold.
            reader.e0()
            RedirectUrlAdapter.read(reader, customScalarAdapters)
        } else {
            null
        }

        val stripeCondition = p4_2.b("CheckoutSessionStripe")
        var onCheckoutSessionStripe: OnCheckoutSessionStripe? = if (p4_2.a(stripeCondition, adapterContext.d(), __typename, adapterContext)) {
            reader.e0()
            RedirectUrlDataAdapter.read(reader, customScalarAdapters)
        } else {
            null
        }

        return PayOrderCheckout(
            typename = __typename,
            onCheckoutSessionPayex = onCheckoutSessionPayex,
            onCheckoutSessionStripe = onCheckoutSessionStripe
        )
    }

    /**
     * Only non-null fragments are written, without a key of their own, so their fields share the
     * object with __typename.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: PayOrderCheckout) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        value.onCheckoutSessionPayex?.let { RedirectUrlAdapter.write(writer, customScalarAdapters, it) }
        value.onCheckoutSessionStripe?.let { RedirectUrlDataAdapter.write(writer, customScalarAdapters, it) }
    }
}
