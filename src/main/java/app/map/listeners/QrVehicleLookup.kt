/*
 * Looks up a vehicle by QR text. On success it closes the panel and posts an unlock trip request
 * as an alert event. On failure it logs, closes the panel and posts a localized error message as a
 * navigation event.
 */
package app.map.listeners

import app.currency.getLocalizedErrorMessage
import app.renrilia.QrSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import domain.TextWithFormat
import timber.log.Timber
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.map.MapViewModel

class QrVehicleLookup(
    private val viewModel: MapViewModel,
    private val qrText: String,
) {
    suspend fun run() {
        // Any Throwable from the fetch, including coroutine cancellation, lands in the catch, so
        // the panel closes on both paths.
        try {
            val vehicle: Vehicle = viewModel.vehiclesRepository.fetchQrVehicle(qrText)
            viewModel.isPanelOpen.value = false
            Timber.i("Got Vehicle#${vehicle.id} by QR")
            viewModel.alertEvents.value =
                AreaTripEnd(
                    TripArguments(
                        QrSelection(qrText, vehicle.id),
                        VehicleDetailsAction.UNLOCK,
                    ),
                )
        } catch (e: Throwable) {
            Timber.e(e, "Failed to get vehicle by QR $qrText")
            viewModel.isPanelOpen.value = false
            viewModel.navigationEvents.value =
                TextWithFormat(text = e.getLocalizedErrorMessage(viewModel.resourcesProvider))
        }
    }
}
