/*
 * Lists the vehicle icon kinds: plain or electric, each with or without a child seat.
 */
package app.map.listeners

/**
 * Vehicle marker icon kinds.
 */
enum class VehicleIconType {
    BIKE,
    BIKE_ELECTRIC,
    BIKE_WITH_CHILDSEAT,
    BIKE_WITH_CHILDSEAT_ELECTRIC,
}
