/*
 * Holds a current user's paginated invoices, which are never null.
 */
package app.graphql

data class CurrentUserInvoices(
  val paginatedInvoices: PaginatedInvoices
) {
  override fun toString(): String = "CurrentUser(paginatedInvoices=$paginatedInvoices)"
}
