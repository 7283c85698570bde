/*
 * BLIK and CARD are spelled as in the schema; PaymentMethodType and RemotePaymentMethodType are
 * this same type, so values pass between their users without conversion.
 */
package app.request

/**
 * GraphQL enum PaymentMethod. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentMethod(val rawValue: String) {
  BLIK("BLIK"),
  CARD("CARD"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that PaymentMethodType callers use.
 */
typealias PaymentMethodType = PaymentMethod

/**
 * The same GraphQL enum under the name that RemotePaymentMethodType callers use.
 */
typealias RemotePaymentMethodType = PaymentMethod
