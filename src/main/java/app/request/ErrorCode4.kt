/*
 * Holds UNKNOWN__ alone; no schema value has its own constant.
 */
package app.request

/**
 * GraphQL enum ErrorCode4. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ErrorCode4(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");
}
