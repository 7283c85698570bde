/*
 * Holds one page of invoice rows plus the pagination info for that page.
 */
package app.graphql

import app.account.data.PaginationInfo2

data class PaginatedInvoices(
  val __typename: String,
  val rows: List<Row>,
  val paginationInfoFields: PaginationInfo2
)
