/*
 * Payment states as a GraphQL enum; each constant keeps its schema string in rawValue, spelled
 * exactly like the constant itself, so name and rawValue match.
 */
package app.request

/**
 * GraphQL enum PaymentStatus. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentStatus(val rawValue: String) {
  CANCELLED("CANCELLED"),
  COMPLETED("COMPLETED"),
  CREATED("CREATED"),
  PAID("PAID"),
  PARTIALLY_REFUNDED("PARTIALLY_REFUNDED"),
  PAYMENT_FAILED("PAYMENT_FAILED"),
  PAYMENT_POSTPONED("PAYMENT_POSTPONED"),
  PENDING_PAYMENT("PENDING_PAYMENT"),
  PENDING_REFUND("PENDING_REFUND"),
  REFUNDED("REFUNDED"),
  UNKNOWN__("UNKNOWN__");
}
