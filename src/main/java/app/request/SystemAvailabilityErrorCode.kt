/*
 * System availability error codes, parsed from raw strings by safeValueOf and also reachable under
 * the TripSystemAvailabilityErrorCode alias.
 */
package app.request

/**
 * GraphQL enum SystemAvailabilityErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SystemAvailabilityErrorCode(val rawValue: String) {
  CLOSED("CLOSED"),
  NOT_IN_SEASON("NOT_IN_SEASON"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matches rawValue exactly; for example "NOT_IN_SEASON" gives NOT_IN_SEASON, while "closed"
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SystemAvailabilityErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}

/**
 * The same GraphQL enum under the name that TripSystemAvailabilityErrorCode callers use.
 */
typealias TripSystemAvailabilityErrorCode = SystemAvailabilityErrorCode
