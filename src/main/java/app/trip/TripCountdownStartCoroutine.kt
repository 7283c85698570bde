/*
 * Clears the repository's extra time by storing null.
 */
package app.trip

import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun TripCountdownStartCoroutine (viewModel: TripViewModel) {
    viewModel.tripRepository.updateExtraTime(null)
}
