/*
 * Orders five outcomes of checking the rider's location against the station.
 */
package no.talrebex.jalritia.ui.station.detail

/**
 * Where the rider is, relative to the station.
 */
enum class LocationCheck {
    LOCATION_UNKNOWN,
    LOCATION_STALE,
    LOCATION_INACCURATE,
    OUTSIDE_STATION,
    AT_STATION,
}
