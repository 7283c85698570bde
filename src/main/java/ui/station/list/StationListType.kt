/*
 * Passed by name as "list_type": NEARBY goes to page 0 and the other constant to page 1.
 */
package ui.station.list

/**
 * Which stations the list shows.
 */
enum class StationListType {
    NEARBY,
    CLOSEST_STATIONS,
}
