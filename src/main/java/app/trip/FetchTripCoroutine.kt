/*
 * Delegates straight to the view model's trip polling scheduler with the given id and fetch type.
 */
package app.trip

import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun FetchTripCoroutine (viewModel: TripViewModel, tripId: String, fetchType: TripFetchType) {
    viewModel.scheduleTripPolling(tripId, fetchType)
}
