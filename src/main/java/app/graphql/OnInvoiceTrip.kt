package app.graphql

import java.util.Date

/**
 * Trip invoice fields. items is untyped and nullable, so callers must cast it.
 */
data class OnInvoiceTrip(
  val periodEnd: Date,
  val totalLimit: Double,
  val items: List<*>?
)
