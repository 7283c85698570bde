package app.account.data

import app.request.PaymentMethod

/**
 * The subscriptionOrderFields fragment.
 */
data class SubscriptionOrderFields(
    val __typename: String,
    val id: String,
    val orderLinesFields: OrderLinesFields,
    val discount: Discount2?,
    val amount: Double?,
    val availablePaymentMethods: List<PaymentMethod>?
)
