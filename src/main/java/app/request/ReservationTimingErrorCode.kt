/*
 * Timing error code of reservations: one schema value plus the UNKNOWN__ fallback, each rawValue
 * equal to its name.
 */
package app.request

/**
 * GraphQL enum ReservationTimingErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ReservationTimingErrorCode(val rawValue: String) {
  RESERVATION_COOLOFF_PERIOD("RESERVATION_COOLOFF_PERIOD"),
  UNKNOWN__("UNKNOWN__");
}
