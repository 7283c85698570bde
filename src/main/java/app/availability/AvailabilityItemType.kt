package app.availability

/**
 * Kinds of rows in a station's availability list.
 */
enum class AvailabilityItemType {
    BIKE,
    PHYSICAL_PARKING,
    VIRTUAL_PARKING,
}
