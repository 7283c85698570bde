/*
 * Trip states with a lookup from the server's raw string.
 */
package app.request

/**
 * GraphQL enum TripState. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class TripState(val rawValue: String) {
  awaiting_vehicle_unlock("awaiting_vehicle_unlock"),
  cancelled("cancelled"),
  completed("completed"),
  on_hold("on_hold"),
  ongoing("ongoing"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Case-sensitive: "on_hold" gives on_hold, but "ON_HOLD" matches no rawValue and falls back to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TripState = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
