/*
 * Resolves a scanned vehicle QR code to a vehicle and posts an unlock trip request for it as an
 * event on the main view model.
 */
package app.fcm

import app.graphql.VehicleQrCode
import app.renrilia.QrSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.main.MainViewModel
import scan.ScannedCode

class VehicleUnlockSession(
    private val repository: ScannedCode,
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        // The scanned code must be a VehicleQrCode; any other type makes this cast throw
        // ClassCastException.
        val vehicleQrCode = repository as VehicleQrCode

        val qr = vehicleQrCode.qrcode
        val vehicle: Vehicle = viewModel.vehicleRepository.fetchQrVehicle(qr)
        viewModel.unlockEvents.value = InterActivityInteractor(
            TripArguments(
                QrSelection(qr, vehicle.id),
                VehicleDetailsAction.UNLOCK,
            ),
        )
    }
}
