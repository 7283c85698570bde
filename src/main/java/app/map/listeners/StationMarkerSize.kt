/*
 * Lists the station marker sizes; the last one is for the selected station.
 */
package app.map.listeners

/**
 * Station marker size; the ordinal goes into the marker's image name.
 */
enum class StationMarkerSize {
    SMALL,
    LARGE,
    SELECTED,
}

/** The names StationMarkerData and app.support use for the marker size. */
typealias MarkerType = StationMarkerSize

typealias StationMarkerStyle = StationMarkerSize
