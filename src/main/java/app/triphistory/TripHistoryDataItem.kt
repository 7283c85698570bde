/*
 * Holds the display-ready texts and visibility flags for one trip row of the trip history list,
 * and a nested month header row. Both extend TripHistoryItem, so one list can mix rows and
 * headers.
 */
package app.triphistory

import app.renrilia.VehicleDescriptionViewState

data class TripHistoryDataItem(
    val itemId: Long,
    val headerId: Long,
    val isDayOfMonthVisible: Boolean,
    val formattedDayOfMonth: String,
    val formattedStartTime: String,
    val formattedEndTime: String,
    val partOfDayText: String,
    val startLocationText: String,
    val endLocationText: String,
    val isEndTripLineVisible: Boolean,
    val readableDuration: String,
    val vehicleDescriptionViewState: VehicleDescriptionViewState,
    val formattedDistance: String,
    val isDistanceVisible: Boolean
) : TripHistoryItem() {

    /** A month header of the list. */
    data class Header(
        val id: Long,
        val title: String
    ) : TripHistoryItem()

    /**
     * Trip passes its arguments to the constructor by position, so their order matters: isNewDay
     * becomes isDayOfMonthVisible, startedAtWeekDay becomes partOfDayText and isEndStationVisible
     * becomes isEndTripLineVisible.
     */
    companion object {
        /** One trip row, under the names the trip history view model passes. */
        fun Trip(
            id: Long,
            headerId: Long,
            isNewDay: Boolean,
            dayString: String,
            startedAtTimeString: String,
            endedAtTimeString: String,
            startedAtWeekDay: String,
            startStationTitle: String,
            endStationTitle: String,
            isEndStationVisible: Boolean,
            durationString: String,
            vehicleViewState: VehicleDescriptionViewState,
            distanceString: String,
            isDistanceVisible: Boolean
        ) = TripHistoryDataItem(
            id, headerId, isNewDay, dayString, startedAtTimeString, endedAtTimeString, startedAtWeekDay,
            startStationTitle, endStationTitle, isEndStationVisible, durationString, vehicleViewState,
            distanceString, isDistanceVisible
        )
    }
}
