/*
 * Bundles the summary counts, visibility flags, status icon and status text for the trip history
 * screen.
 */
package app.triphistory

import androidx.annotation.DrawableRes
import domain.TextWithFormat

data class TripHistoryViewState(
    val totalTripCountText: String,
    val totalStationsVisitedCountText: String,
    val isTripsListVisible: Boolean,
    val isStatusContainerVisible: Boolean,
    @DrawableRes val statusIconResId: Int,
    val statusText: TextWithFormat
)
