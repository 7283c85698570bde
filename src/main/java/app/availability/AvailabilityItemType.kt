/*
 * Lists the kinds of rows a station's availability list can show.
 */
package app.availability

/**
 * Kinds of rows in a station's availability list.
 */
enum class AvailabilityItemType {
    BIKE,
    PHYSICAL_PARKING,
    VIRTUAL_PARKING,
    E_BIKE,
    EBIKE_WITH_CHILD_SEAT,
    SCOOTER,
}
