/*
 * The tap reads ordinals, so reordering UNLOCK or RESERVATION changes what tapping a row does.
 */
package no.talrebex.jalritia.ui.station.detail

/**
 * What a vehicle row at the station offers. The row's tap (StationVehicleAdapter) reads the
 * ordinal: 0 unlocks, 1 reserves, the others only show the vehicle.
 */
enum class VehicleStatus {
    UNLOCK,
    RESERVATION,
    INFO,
    UNAVAILABLE,
}
