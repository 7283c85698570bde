/*
 * Holds one past trip, built from remote trip data, with a month-and-year header id for grouping
 * and display text for where the trip started and ended. The companion maps either a whole trips
 * response, dropping null entries, or a single trip, where a missing duration becomes zero and the
 * status and vehicle category go through their own converters.
 */
package no.talrebex.jalritia.model

import app.graphql.Trip2
import app.graphql.TripsData
import java.util.Calendar
import java.util.Date

data class TripHistoryItem(
    val id: String,
    val durationInSeconds: Long = 0,

    val startedAt: Date?,
    val endedAt: Date?,

    val tripEndStatus: Trip.TripStatus,

    private val startStationTitle: String?,
    private val startLocation: String?,

    private val endStationTitle: String?,
    private val endLocation: String?,

    val vehicleNumber: String? = null,
    val vehicleName: String? = null,
    val vehicleCategory: VehicleCategory = VehicleCategory.BIKE,

    val distance: Int? = null) {
    // Builds an id from the month and year of the given date.
    private fun obtainHeaderId(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The zero-based month and the year are joined as text, then parsed. For example, March
        // 2024 gives "2" + "2024" = 22024, while January 2024 gives "02024", which parses to 2024.
        return (calendar.get(Calendar.MONTH).toString() + calendar.get(Calendar.YEAR).toString()).toInt().toLong()
    }

    /**
     * This is computed once at construction, and a trip with no start time is grouped under the
     * current month.
     */
    val headerId: Long = obtainHeaderId(startedAt ?: Date())

    val endPositionDescription: String
        get() = when {
            // A blank station title falls back to the location, and a blank location yields an
            // empty string.
            !endStationTitle.isNullOrBlank() -> endStationTitle
            !endLocation.isNullOrBlank() -> endLocation
            else -> ""
        }

    val startPositionDescription: String
        get() = when {
            !startStationTitle.isNullOrBlank() -> startStationTitle
            !startLocation.isNullOrBlank() -> startLocation
            else -> ""
        }

    companion object {
        fun from(data: TripsData): List<TripHistoryItem> {
            // A null trip list yields an empty list.
            return data.trips?.filterNotNull()?.map { from(it) } ?: emptyList()
        }

        fun from(trip: Trip2): TripHistoryItem {
            return TripHistoryItem(
                trip.id,
                durationInSeconds = trip.duration?.toLong() ?: 0,
                trip.startedAt,
                trip.endedAt,
                Trip.TripStatus.fromRemoteTripState(trip.state),
                startStationTitle = trip.startDock?.dockGroup?.title,
                startLocation = trip.startLocation?.let { it.address ?: "" },
                endStationTitle = trip.endDock?.dockGroup?.title,
                endLocation = trip.endLocation?.let { it.address ?: "" },
                vehicleNumber = trip.vehicle?.number,
                vehicleName = trip.vehicle?.name,
                vehicleCategory = VehicleCategory.fromRemote(trip.vehicle?.category),
                distance = trip.distance
            )
        }
    }
}
