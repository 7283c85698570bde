/*
 * Flattens a payment record into an order summary with one cost, a type, a status, a completion
 * date and the payable methods. It also says which order types are supported.
 */
package no.talrebex.jalritia.model

import app.account.data.PaymentFields
import java.util.Date

data class OrderInfo(
    val orderToken: String,
    val itemCost: Double,
    val type: OrderType,
    val orderStatus: OrderStatus,
    val date: Date?,
    val availablePaymentMethods: List<PaymentMethodType>,
) {
    companion object {
        fun from(order: PaymentFields): OrderInfo {
            // Prefers the discounted total, then the raw amount, then 0.0; for example, no
            // discount and an amount of 120 gives 120.0.
            val itemCost = order.discount?.totalAmountDiscounted ?: (order.amount?.toDouble() ?: 0.0)
            val type = OrderType.from(order.type)
            // A missing status becomes UNKNOWN instead of failing.
            val orderStatus = order.status?.let { OrderStatus.from(it) } ?: OrderStatus.UNKNOWN
            val paymentMethods = PaymentMethodType.paymentMethodsFromRemote(order.availablePaymentMethods)
            return OrderInfo(order.token, itemCost, type, orderStatus, order.completedAt, paymentMethods)
        }

        /**
         * Only these four types return true; every other type returns false.
         */
        fun isSupported(orderType: OrderType): Boolean =
            when (orderType) {
                OrderType.REGISTRATION_FEE,
                OrderType.SUBSCRIPTION,
                OrderType.TRIP,
                OrderType.EXTENDED_RENTAL,
                -> true
                else -> false
            }
    }
}
