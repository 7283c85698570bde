/*
 * Lists what the map's bottom sheet shows: nothing, a station or a vehicle.
 */
package app.map.listeners

/**
 * Which kind of marker is selected on the map.
 */
enum class SelectionMode {
    HIDDEN,
    STATION,
    VEHICLE,
}
