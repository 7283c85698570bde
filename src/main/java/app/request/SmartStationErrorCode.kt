/*
 * Smart station error codes, each carrying its own name as rawValue; the TripSmartStationErrorCode
 * alias after the enum names this same type.
 */
package app.request

/**
 * GraphQL enum SmartStationErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SmartStationErrorCode(val rawValue: String) {
  CLOSED("CLOSED"),
  INVALID("INVALID"),
  SUPERVISOR("SUPERVISOR"),
  UNAVAILABLE("UNAVAILABLE"),
  UNRESPONSIVE("UNRESPONSIVE"),
  /**
   * UNKNOWN__ is an ordinary constant, so an exhaustive when over this enum must handle it too.
   */
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that TripSmartStationErrorCode callers use.
 */
typealias TripSmartStationErrorCode = SmartStationErrorCode
