package app.wallet

/**
 * The total cost and the count of the invoices awaiting payment.
 */
data class OutstandingInvoicesSummary(
    val totalCost: Double,
    val count: Int
)
