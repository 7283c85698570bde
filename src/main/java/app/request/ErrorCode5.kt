/*
 * Holds only UNKNOWN__; ProductRenewalErrorCode is this same type under another name, not a copy.
 */
package app.request

/**
 * GraphQL enum ErrorCode5. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ErrorCode5(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that ProductRenewalErrorCode callers use.
 */
typealias ProductRenewalErrorCode = ErrorCode5
