/*
 * Declares only the UNKNOWN__ fallback, so every TripStatus value is UNKNOWN__.
 */
package app.request

/**
 * GraphQL enum TripStatus. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class TripStatus(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");
}
