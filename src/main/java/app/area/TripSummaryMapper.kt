/*
 * Maps a trip to its start station, start dock number text and status; a null trip gives null.
 */
package app.area

import no.talrebex.jalritia.model.Trip

object TripSummaryMapper {
	operator fun invoke(trip: Trip?): TripPhysicalDockInfo? {
		return if (trip != null) {
			TripPhysicalDockInfo(
				startStationId = trip.startStationId,
				startDockNumber = trip.startDockNumberText,
				tripStatus = trip.tripStatus,
			)
		} else {
			null
		}
	}
}
