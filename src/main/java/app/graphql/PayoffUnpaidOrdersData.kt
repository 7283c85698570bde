package app.graphql

import app.graphql.core.GraphQLData

/**
 * The element type is unchecked, so readers must cast each item.
 */
data class PayoffUnpaidOrdersData(
    public val payoffUnpaidOrders: List<*>?,
) : GraphQLData {
    override fun toString(): String = "Data(payoffUnpaidOrders=$payoffUnpaidOrders)"
}
