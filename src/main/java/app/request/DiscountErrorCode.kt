/*
 * Five discount errors spelled as in the schema; ERR_CODE_EXPIRED and ERR_DISCOUNT_EXPIRED are
 * distinct constants, each with its own string.
 */
package app.request

/**
 * GraphQL enum DiscountErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class DiscountErrorCode(val rawValue: String) {
  ERR_CODE_EXPIRED("ERR_CODE_EXPIRED"),
  ERR_DISCOUNT("ERR_DISCOUNT"),
  ERR_DISCOUNT_EXPIRED("ERR_DISCOUNT_EXPIRED"),
  ERR_LIMIT_EXCEEDED("ERR_LIMIT_EXCEEDED"),
  ERR_NOT_AUTHORIZED("ERR_NOT_AUTHORIZED"),
  UNKNOWN__("UNKNOWN__");
}
