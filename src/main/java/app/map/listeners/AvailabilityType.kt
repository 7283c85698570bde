/*
 * Lists the three availability states a station marker can show.
 */
package app.map.listeners

/**
 * A station marker's availability; MapViewModel picks colours by the ordinal (0..2).
 */
enum class AvailabilityType {
    VEHICLES_AVAILABLE,
    PARKING_AVAILABLE,
    UNAVAILABLE,
}

/** The name app.support uses for the marker availability. */
typealias StationAvailability = AvailabilityType
