package app.graphql

import java.util.Date

/**
 * Trip invoice fields. items is nullable.
 */
data class OnInvoiceTrip(
  val periodEnd: Date,
  val totalLimit: Double,
  val items: List<Item>?
)
