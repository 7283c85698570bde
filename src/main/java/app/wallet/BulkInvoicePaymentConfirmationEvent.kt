/*
 * Pairs a formatted cost with a card mask as one immutable value.
 */
package app.wallet

data class BulkInvoicePaymentConfirmationEvent(
    val formattedCost: String,
    val cardMask: String
)
