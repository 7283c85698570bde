/*
 * Holds the untyped, nullable list returned by the payoffUnpaidOrders mutation.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PayoffUnpaidOrdersData(
    public val payoffUnpaidOrders: List<*>?,
) : Mutation.Data {
    override fun toString(): String = "Data(payoffUnpaidOrders=$payoffUnpaidOrders)"
}
