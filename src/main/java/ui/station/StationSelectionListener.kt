/*
 * StationsListAdapter calls this with the remoteId of the station in the tapped row.
 */
package ui.station

/**
 * Told when the rider picks a station in a list.
 */
interface StationSelectionListener {
    fun selectStation(stationId: String)
}
