/*
 * REACHED is the one schema value; UNKNOWN__ is the only other constant.
 */
package app.request

/**
 * GraphQL enum MaxPenaltiesErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class MaxPenaltiesErrorCode(val rawValue: String) {
  REACHED("REACHED"),
  UNKNOWN__("UNKNOWN__");
}
