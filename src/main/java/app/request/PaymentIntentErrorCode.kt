package app.request

/**
 * GraphQL enum PaymentIntentErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentIntentErrorCode(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): PaymentIntentErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
