/*
 * Error codes for vehicle availability, parsed by safeValueOf and shared with the
 * TripVehicleAvailabilityErrorCode alias declared after the enum.
 */
package app.request

/**
 * GraphQL enum VehicleAvailabilityErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class VehicleAvailabilityErrorCode(val rawValue: String) {
  CONTROLLER_ERROR("CONTROLLER_ERROR"),
  INVALID_VEHICLE("INVALID_VEHICLE"),
  NO_VEHICLES("NO_VEHICLES"),
  NO_VEHICLES_AVAILABLE("NO_VEHICLES_AVAILABLE"),
  UNRESPONSIVE_CONTROLLER("UNRESPONSIVE_CONTROLLER"),
  VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION("VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Exact, case-sensitive comparison; for example "NO_VEHICLES" gives NO_VEHICLES, not
     * NO_VEHICLES_AVAILABLE, and anything unmatched gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): VehicleAvailabilityErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}

/**
 * The same GraphQL enum under the name that TripVehicleAvailabilityErrorCode callers use.
 */
typealias TripVehicleAvailabilityErrorCode = VehicleAvailabilityErrorCode
