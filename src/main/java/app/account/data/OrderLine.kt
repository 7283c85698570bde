/*
 * One order line: its total amount and title, plus an optional type and discount.
 */
package app.account.data

import app.request.OrderLineType2

data class OrderLine(
  val totalAmount: Double,
  val title: String,
  val type: OrderLineType2?,
  val discount: Discount2?
)
