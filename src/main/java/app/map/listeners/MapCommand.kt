/*
 * Lists the one-off commands the map view model sends to the map screen.
 */
package app.map.listeners

/**
 * Commands of the map controls.
 */
enum class MapCommand {
    ENABLE_LOCATION,
    REPORT_DAMAGE,
}
