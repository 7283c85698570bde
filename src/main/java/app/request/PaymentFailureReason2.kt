/*
 * Seven failure reasons spelled as in the schema; each rawValue equals its constant's name, so
 * valueOf and a rawValue match agree.
 */
package app.request

/**
 * GraphQL enum PaymentFailureReason2. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentFailureReason2(val rawValue: String) {
  CARD_BLACKLISTED("CARD_BLACKLISTED"),
  CARD_EXPIRED("CARD_EXPIRED"),
  FRAUDULENT("FRAUDULENT"),
  INSUFFICIENT_FUNDS("INSUFFICIENT_FUNDS"),
  INVALID_AMOUNT("INVALID_AMOUNT"),
  NO_PAYMENT_METHOD("NO_PAYMENT_METHOD"),
  PROCESSING_ERROR("PROCESSING_ERROR"),
  UNKNOWN__("UNKNOWN__");
}
