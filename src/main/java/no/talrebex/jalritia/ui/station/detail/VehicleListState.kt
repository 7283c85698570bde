/*
 * This is a plain enum of five modes, and the sheet picks one per state: HIDDEN shows no list.
 */
package no.talrebex.jalritia.ui.station.detail

/**
 * How the station sheet shows the vehicles at the station: hidden, or listed away from the
 * station (for information, or to reserve one) or at the station (for information, or to unlock
 * one).
 */
enum class VehicleListState {
    HIDDEN,
    OUTSIDE_STATION_INFO,
    OUTSIDE_STATION_RESERVABLE,
    AT_STATION_INFO,
    AT_STATION_UNLOCKABLE,
}
