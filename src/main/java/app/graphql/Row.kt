/*
 * One invoice row with common fields, an optional paidAt date, and nullable trip- or fine-specific
 * details.
 */
package app.graphql

import app.request.InvoiceStatus2
import java.util.Date

data class Row(
  val __typename: String,
  val id: String,
  val token: String,
  val status: InvoiceStatus2,
  val periodStart: Date,
  val total: Double,
  val paidAt: Date?,
  val payable: Boolean,
  val onInvoiceTrip: OnInvoiceTrip?,
  val onInvoiceFine: OnInvoiceFine?
)
