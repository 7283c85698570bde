/*
 * Vehicle categories, including a child-seat e-bike, plus an UNKNOWN value.
 */
package app.entities

enum class VehicleCategory3 {
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
    UNKNOWN,
}
