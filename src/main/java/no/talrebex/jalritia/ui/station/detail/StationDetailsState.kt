package no.talrebex.jalritia.ui.station.detail

import app.availability.AvailabilityUiItem

/**
 * The station's availability rows and whether they are loaded.
 */
data class StationDetailsState(
    val list: List<AvailabilityUiItem>,
    val isLoaded: Boolean,
)
