/*
 * Clears the stored trip first, then stops trip polling on the view model.
 */
package app.trip

import no.talrebex.jalritia.ui.trip.TripViewModel

class TripStateObserver(private val viewModel: TripViewModel) {

    suspend fun observe() {
        with(viewModel) {
            tripRepository.clearTrip()
            stopTripPolling()
        }
    }
}
