/*
 * Holds the description present only on fine invoices, referenced from Row.onInvoiceFine.
 */
package app.graphql

data class OnInvoiceFine(
  val description: String
)
