/*
 * Starts a trip by asking the view model to unlock virtually at the request's station with its
 * vehicle category.
 */
package app.trip

import app.trip.UnlockRequest
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun startTrip(viewModel: TripViewModel, request: UnlockRequest) {
    viewModel.tryUnlockVirtual(
        locationId = request.stationId,
        type = request.vehicleCategory
    )
}
