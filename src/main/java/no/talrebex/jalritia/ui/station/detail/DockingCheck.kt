/*
 * Lists every outcome of the check for ending a trip virtually at a station.
 */
package no.talrebex.jalritia.ui.station.detail

/**
 * Whether a trip can end virtually at this station, or why not. The sheet's state mapping
 * (StationDetailsViewModel.stateOnTrip) reads these by ordinal, so the order is fixed.
 */
enum class DockingCheck {
    VIRTUALLY_DOCKABLE,
    TRIP_NOT_IN_PROGRESS,
    STATION_IS_UNAVAILABLE,
    LOCATION_IS_UNAVAILABLE,
    LOCATION_NOT_FRESH,
    LOCATION_NOT_ACCURATE,
    OUTSIDE_STATION,
    NO_VIRTUAL_PARKING,
    VIRTUAL_OVERFLOW_NOT_ALLOWED_WHEN_HYBRID,
    VIRTUAL_PARKING_NOT_SUPPORTED,
    UNKNOWN,
    REQUEST_EXTRA_TIME_NOT_ALLOWED,
    /**
     * New values belong after this one, because inserting earlier shifts later ordinals: a value
     * added before UNKNOWN moves it from 10 to 11.
     */
    REQUEST_EXTRA_TIME_ALLOWED,
}
