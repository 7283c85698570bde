/*
 * UNKNOWN__ is its one constant; no schema value has a constant of its own.
 */
package app.request

/**
 * GraphQL enum ApplyPartnerDiscountErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ApplyPartnerDiscountErrorCode(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");
}
