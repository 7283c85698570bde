/*
 * Reloads the current trip from the repository and stores it, clearing the unlocking flag whether
 * or not that succeeds. On failure it logs the passed-in cached id, emits a sheet event with the
 * end-error text and forwards the exception to the auth error handler. A non-suspending overload
 * wraps the call as a coroutine-scope block that takes a TripId and unwraps its value.
 */
package app.trip

import app.analytics.EventLogger
import domain.TextWithFormat
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun ResumeTripCoroutine (tripId: String?, userLocation: UserLocation, viewModel: TripViewModel) {
    try {
        // The trip id comes from the view model, not the tripId argument, which only appears in
        // the failure log.
        val freshTripId = viewModel.loadTripId()
        val freshTrip = viewModel.tripRepository.fetchTrip(
            freshTripId,
            userLocation
        )
        Timber.i("Requested to resume the Trip#${freshTrip.id}.")
        viewModel.isUnlocking.value = false
        viewModel.tripRepository.updateTrip(freshTrip)
        EventLogger.logEvent("Trip", "Trip resumed", freshTrip.id)
    } catch (exception: Exception) {
        Timber.e(exception, "Could not request to resume the Trip#$tripId (cached).")
        viewModel.isUnlocking.value = false
        viewModel.events.value = SheetStateMapping(TextWithFormat(R.string.status_end_error))
        viewModel.authErrorHandler.handle(exception)
    }
}

/** The resume as the block a coroutine launch runs; the continuation argument is unused. */
@Suppress("UNUSED_PARAMETER")
fun ResumeTripCoroutine(tripId: no.talrebex.jalritia.model.TripId?, userLocation: UserLocation, viewModel: TripViewModel, continuation: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { ResumeTripCoroutine(tripId?.value, userLocation, viewModel) }
