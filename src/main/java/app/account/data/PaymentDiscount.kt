package app.account.data

/**
 * The discount { totalAmountDiscounted } of orderInfoFields.
 */
data class PaymentDiscount(
    val totalAmountDiscounted: Double
)
