/*
 * Declared Station then FreeFloating, so their ordinals are 0 and 1.
 */
package app.area

/**
 * Where the rider ends a trip: at a station (virtual dock) or free-floating where the rider
 * stands. The end-of-trip fee check exempts station ends when the area's rule says so.
 */
enum class TripLocationType {
    Station,
    FreeFloating,
}
