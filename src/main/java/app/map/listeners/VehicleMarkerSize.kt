/*
 * Lists the vehicle marker sizes; the last one is for the selected vehicle.
 */
package app.map.listeners

/**
 * Vehicle marker size.
 */
enum class VehicleMarkerSize {
    SMALL,
    LARGE,
    SELECTED,
}
