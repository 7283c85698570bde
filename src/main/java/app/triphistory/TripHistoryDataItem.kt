package app.triphistory

import app.renrilia.VehicleDescriptionViewState

/**
 * Every field is already formatted for display; as a data class, items with equal fields compare
 * equal.
 */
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
) : TripHistoryItem()
