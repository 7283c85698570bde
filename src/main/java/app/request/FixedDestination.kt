/*
 * invoice and order are its two schema values; PaymentDocumentType names this same type.
 */
package app.request

/**
 * GraphQL enum FixedDestination. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class FixedDestination(val rawValue: String) {
  invoice("invoice"),
  order("order"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that PaymentDocumentType callers use.
 */
typealias PaymentDocumentType = FixedDestination
