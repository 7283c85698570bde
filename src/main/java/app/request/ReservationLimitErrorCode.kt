/*
 * Error codes for reservation limits; each constant's rawValue is its own name, so a server string
 * compares directly against rawValue.
 */
package app.request

/**
 * GraphQL enum ReservationLimitErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ReservationLimitErrorCode(val rawValue: String) {
  RESERVATIONS_DAILY_LIMIT("RESERVATIONS_DAILY_LIMIT"),
  USER_ALREADY_HAS_RESERVATION("USER_ALREADY_HAS_RESERVATION"),
  UNKNOWN__("UNKNOWN__");
}
