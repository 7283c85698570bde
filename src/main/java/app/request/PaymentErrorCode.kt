/*
 * Three payment problems spelled as in the schema; TripPaymentMethodErrorCode is this same type,
 * so one when over it serves both names.
 */
package app.request

/**
 * GraphQL enum PaymentErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentErrorCode(val rawValue: String) {
  EXPIRED("EXPIRED"),
  MISSING("MISSING"),
  WALLET_BALANCE_TOO_LOW("WALLET_BALANCE_TOO_LOW"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that TripPaymentMethodErrorCode callers use.
 */
typealias TripPaymentMethodErrorCode = PaymentErrorCode
