package no.talrebex.jalritia.ui.station.detail

/**
 * The distance to the station, shown only for a fresh, accurate location.
 */
data class LocationInfo(
    val isVisible: Boolean,
    val distanceText: String,
)
