package app.graphql

import app.graphql.adapters.RevokeDiscountCodeAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * Mutation sending one orderId and reading the result through RevokeDiscountCodeAdapter.
 */
data class RevokeDiscountCodeMutation(
    val orderId: String
) : u_2 {
    override fun a(): w_2 {
        return c_2.b(RevokeDiscountCodeAdapter, false)
    }

    /**
     * The dollar signs are escaped so Kotlin keeps the literal query variables instead of
     * interpolating properties.
     */
    override fun d(): String {
        return "mutation RevokeDiscountCode(\$orderId: ID!) { revokeDiscountCode(orderId: \$orderId) { __typename ...subscriptionOrderFields } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"
    }

    override fun e(): String {
        return "RevokeDiscountCode"
    }

    override fun c(): String {
        return "fff7e132c970548d124c56afb9ca331e5a90c9052fe5e0bc8383a9b2115ff9eb"
    }

    /**
     * The key written here must match the declared $orderId variable in the document.
     */
    override fun b(
        writer: e_2,
        customScalarAdapters: k_2
    ) {
        writer.j0("orderId")
        c_2.a.b(
            writer,
            customScalarAdapters,
            orderId
        )
    }
}
