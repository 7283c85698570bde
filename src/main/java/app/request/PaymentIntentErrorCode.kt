/*
 * Turns payment intent error strings into constants.
 */
package app.request

/**
 * GraphQL enum PaymentIntentErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentIntentErrorCode(val rawValue: String) {
  CLOSED_ACCOUNT("CLOSED_ACCOUNT"),
  MISSING_USER_PAYMENT_DATA("MISSING_USER_PAYMENT_DATA"),
  INSUFFICIENT_KYC("INSUFFICIENT_KYC"),
  MISSING_USER_FRAUD_DATA("MISSING_USER_FRAUD_DATA"),
  OPERATION_BAN("OPERATION_BAN"),
  OTHER("OTHER"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * OTHER is a schema value of its own: "OTHER" gives OTHER, while any unmatched string gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PaymentIntentErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
