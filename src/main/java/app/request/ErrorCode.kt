/*
 * With UNKNOWN__ as the only constant, safeValueOf returns UNKNOWN__ for every string.
 */
package app.request

/**
 * GraphQL enum ErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ErrorCode(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
