/*
 * Pauses the current trip while isEndingTrip is raised. It sends the cached id and current
 * location to the remote source, stores the returned trip and logs the pause. isEndingTrip is
 * cleared on both the success and failure paths.
 */
package app.trip

import timber.log.Timber
import no.talrebex.jalritia.R
import app.analytics.EventLogger
import domain.TextWithFormat
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun pauseTrip(viewModel: TripViewModel) {
        viewModel.isEndingTrip.value = true
        // Kept outside try so the catch log can name the id; it stays null if getTripId itself
        // throws.
        var cachedTripId: Any? = null
        try {
            val cached = viewModel.tripRepository.getTripId()
            cachedTripId = cached
            viewModel.startCommunicating(tripId = cached, vehicle = null)
            val location = viewModel.locationHolder.getLocation()
            val tripId = viewModel.loadTripId()
            val trip = viewModel.tripRepository.remoteDataSource.pauseTrip(tripId, location)
            Timber.i("Requested to pause the Trip#${trip.id}.")
            // Cleared before updateTrip, so a failure there clears it again in the catch block.
            viewModel.isEndingTrip.value = false
            viewModel.tripRepository.updateTrip(trip)
            EventLogger.logEvent("Trip", "Trip paused", trip.id)
        } catch (exception: Exception) {
            Timber.e(exception, "Could not request to pause the Trip#$cachedTripId (cached).")
            viewModel.isEndingTrip.value = false
            val errorText = TextWithFormat.id(R.string.trip_error_pause_trip)
            viewModel.events.value = OpenFullScreenErrorEvent(errorText)
            viewModel.authErrorHandler.handle(exception)
        }
    }

/** The pause as the block a coroutine launch runs; the continuation argument is unused. */
@Suppress("UNUSED_PARAMETER")
fun PauseTripLambda(viewModel: TripViewModel, continuation: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { pauseTrip(viewModel) }
