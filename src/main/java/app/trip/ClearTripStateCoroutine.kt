/*
 * Clears the stored trip, emits a dismiss event, drops the pending trip state and error, then
 * passes the error to the auth handler.
 */
package app.trip

import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun ClearTripStateCoroutine(viewModel: TripViewModel, error: Exception) {
    viewModel.tripRepository.clearTrip()
    viewModel.navigationEvents.value = DismissEvent.INSTANCE
    viewModel.pendingTripState = null
    viewModel.pendingTripError = null
    viewModel.authErrorHandler.handle(error)
}
