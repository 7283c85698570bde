/*
 * Loads the trips history summary from the view model's user repository and writes both counts, as
 * text, into the view model's summary state, or a dash for each when loading fails.
 */
package app.triphistory

import timber.log.Timber
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel

internal class TripSummaryFetcher(private val viewModel: TripHistoryViewModel) {

    suspend fun fetchSummary() {
        try {
            val tripsHistorySummary = viewModel.userRepository.getTripsHistorySummary()
            Timber.d("Fetched trips history summary.")
            // summaryState must already hold a value, since copy keeps its other fields. Either
            // write makes the fragment scroll back to the top.
            viewModel.summaryState.value = viewModel.summaryState.value!!.copy(
                totalTripCountText = tripsHistorySummary.tripCount.toString(),
                totalStationsVisitedCountText = tripsHistorySummary.stationsVisited.toString()
            )
        } catch (e: Exception) {
            Timber.e(e, "Fetching trips history summary failed.")
            viewModel.summaryState.value = viewModel.summaryState.value!!.copy(
                totalTripCountText = "-",
                totalStationsVisitedCountText = "-"
            )
        }
    }
}
