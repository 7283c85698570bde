/*
 * Sends the rating for the view model's current trip through the repository API. On success, and
 * on any Exception, it highlights the last battery and then makes the info text visible, picking
 * the text by outcome. Failures are logged with their cause message and not rethrown.
 */
package app.trip

import timber.log.Timber
import app.currency.getCauseMessage
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel

/** Coroutine body that sends the rating and shows the matching info text. */
class RateTripAction(
    viewModel: TripStateSummaryViewModel,
    rating: Int,
) : suspend (CoroutineScope) -> Unit {
    private val viewModel: TripStateSummaryViewModel = viewModel
    
    private val rating = rating
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            this.viewModel.tripRepository.api.rateTrip(
                TripId(this.viewModel.trip?.id?.value.orEmpty()),
                this.rating
            )
            this.viewModel.highlightLastBattery()
            // Sets the same infoText value that TripRatingViewState has by default; a null state
            // throws here, unlike the error path.
            viewModel.batteryBars.value = viewModel.batteryBars.value!!.copy(infoText = 2132018390, infoTextVisible = true)
        } catch (e: Exception) {
            Timber.e("Error when rating trip: ${e.getCauseMessage()}")
            this.viewModel.highlightLastBattery()
            // The safe call leaves a null state null in the error path.
            viewModel.batteryBars.value = viewModel.batteryBars.value?.copy(infoText = 2132017327, infoTextVisible = true)
        }
    }
}
