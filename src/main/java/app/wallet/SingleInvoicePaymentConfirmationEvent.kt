/*
 * Bundles an invoice id, its formatted cost and a card mask into one value.
 */
package app.wallet

data class SingleInvoicePaymentConfirmationEvent(
    val invoiceId: String,
    val formattedCost: String,
    val cardMask: String
)
