/*
 * Maps a remote order line into the app's model, converting its type and unwrapping the discount
 * nested inside the remote discount wrapper.
 */
package no.talrebex.jalritia.model

import app.account.data.OrderLine2

data class OrderLine(
    val orderLineTitle: String,
    val totalAmount: Double,
    val type: OrderLineType,
    val discount: Discount?
) {
    companion object {
        fun fromRemote(remoteOrderLine: OrderLine2): OrderLine {
            // A missing remote type becomes UNKNOWN, so type is never null.
            val type = remoteOrderLine.type?.let { OrderLineType.fromRemote(it) } ?: OrderLineType.UNKNOWN
            // discount is null if either the outer wrapper or its inner discount is absent.
            val discount = remoteOrderLine.discount?.let { remoteDiscount ->
                remoteDiscount.discount?.let { Discount.from(it) }
            }
            return OrderLine(
                orderLineTitle = remoteOrderLine.title,
                totalAmount = remoteOrderLine.totalAmount,
                type = type,
                discount = discount
            )
        }
    }
}
