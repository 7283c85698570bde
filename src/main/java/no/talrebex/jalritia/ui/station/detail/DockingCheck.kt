package no.talrebex.jalritia.ui.station.detail

/**
 * Whether a trip can end virtually at this station, or why not.
 */
enum class DockingCheck {
    UNKNOWN,
    TRIP_NOT_IN_PROGRESS,
    STATION_IS_UNAVAILABLE,
    VIRTUAL_PARKING_NOT_SUPPORTED,
    NO_VIRTUAL_PARKING,
    VIRTUAL_OVERFLOW_NOT_ALLOWED_WHEN_HYBRID,
    LOCATION_IS_UNAVAILABLE,
    LOCATION_NOT_FRESH,
    LOCATION_NOT_ACCURATE,
    OUTSIDE_STATION,
    VIRTUALLY_DOCKABLE,
}
