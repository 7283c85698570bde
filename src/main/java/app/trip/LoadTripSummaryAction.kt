package app.trip

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel

/** Coroutine body that waits for the trip with [tripId] to reach its final state. */
class LoadTripSummaryAction(
    viewModel: TripStateSummaryViewModel,
    tripId: String,
) : suspend (CoroutineScope) -> Unit {
    private val viewModel = viewModel
    private val tripId = tripId
    /**
     * Suspends until awaitTerminalTrip returns; any exception it throws propagates to whoever
     * invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.awaitTerminalTrip(tripId)
    }
}
