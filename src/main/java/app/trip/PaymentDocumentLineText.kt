/*
 * Pairs a line label with its cost already formatted as text.
 */
package app.trip

data class PaymentDocumentLineText(
    val label: String,
    val formattedCost: String,
)
