/*
 * Vehicle categories without UNKNOWN; the child-seat name differs from the one in
 * VehicleCategory3.
 */
package app.entities

enum class VehicleCategoryEntity {
    BIKE,
    EBIKE,
    E_BIKE_WITH_CHILDSEAT,
    SCOOTER,
}
