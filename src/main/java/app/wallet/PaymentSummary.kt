package app.wallet

/**
 * The total and the count of the rider's unpaid orders.
 */
data class PaymentSummary(
    val totalAmount: Double,
    val unpaidOrdersCount: Int
)
