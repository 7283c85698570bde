/*
 * Turns end-trip error strings into constants. safeValueOf compares rawValue exactly, so "closed"
 * gives UNKNOWN__, not CLOSED. TripStationAvailabilityErrorCode is this same type, not a copy.
 */
package app.request

/**
 * GraphQL enum EndTripAtLocationErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class EndTripAtLocationErrorCode(val rawValue: String) {
  CLOSED("CLOSED"),
  ERR_DOCKGROUP_CLOSED("ERR_DOCKGROUP_CLOSED"),
  ERR_INVALID_DOCKGROUP("ERR_INVALID_DOCKGROUP"),
  INVALID("INVALID"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() on every call, and the first exact match wins.
     */
    fun safeValueOf(rawValue: String): EndTripAtLocationErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}

/**
 * The same GraphQL enum under the name that TripStationAvailabilityErrorCode callers use.
 */
typealias TripStationAvailabilityErrorCode = EndTripAtLocationErrorCode
