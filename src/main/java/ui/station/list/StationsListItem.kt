package ui.station.list

import no.talrebex.jalritia.model.Station

/**
 * Wrapper class for station data to be displayed in the stations list screen
 *
 * @param station The station object associated with this item
 * @param isLocationKnown Whether the location is known
 * @param distanceText The distance string to be displayed in UI
 * @param isUserRiding Whether the user is riding
 * @param isSuperpowersOnly Whether this [station] is Superpowers only
 */
data class StationsListItem(
    val station: Station,
    val isLocationKnown: Boolean,
    val distanceText: String,
    val isUserRiding: Boolean,
    val isSuperpowersOnly: Boolean,
)
