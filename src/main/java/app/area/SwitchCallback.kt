/*
 * Extension helpers on StationViewModel: station and user-location callbacks each trigger
 * refreshStations, and stations can be sorted by distance or observed one at a time.
 */
package app.area

import androidx.lifecycle.map
import no.talrebex.jalritia.model.UserLocation

internal suspend fun StationViewModel.onStationsChanged(stations: Map<*, *>) {
    refreshStations()
}

internal suspend fun StationViewModel.onUserLocationChanged(location: UserLocation) {
    refreshStations()
}

// Ids of the currently known stations, ordered by the view model's sort key.
internal fun StationViewModel.sortedStationIds(stations: Map<*, *>): List<String> {
    // Keys come from the current stationsById value, or an empty list while it is unset, sorted
    // ascending by getDistanceTo.
    val stationIds = stationsById.value?.keys?.toList() ?: emptyList()
    val sortKey = { stationId: String -> getDistanceTo(stationId) }
    return stationIds.sortedWith(compareBy(sortKey))
}

internal fun StationViewModel.observeStation(stationId: String) =
    stationsById.map { it[stationId] }
