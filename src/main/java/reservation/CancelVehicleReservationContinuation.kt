/*
 * Runs a cancellation through the reservation API, passing true to isBusy before the call and
 * false on every outcome, and clears the stored reservation only when the API returns true.
 */
package reservation

import timber.log.Timber

import no.talrebex.jalritia.model.ReservationId
import no.talrebex.jalritia.ui.reservation.ReservationViewModel

/**
 * Cancels the vehicle reservation and clears the stored reservation when the cancellation succeeded.
 */
suspend fun ReservationViewModel.cancelVehicleReservation(reservationId: ReservationId) {
    isBusy.k(true)

    // Read before the call only so the log lines can name the vehicle; it is null when there is no
    // reservation or vehicle.
    val vehicleId = reservation.d()?.vehicle?.id

    try {
        if (userRepository.reservationApi.cancelReservation(reservationId)) {
            isBusy.k(false)
            Timber.w("Vehicle ${vehicleId} reservation $reservationId cancelled.")
            userRepository.setReservation(null)
        } else {
            isBusy.k(false)
            Timber.w("Cancelling vehicle ${vehicleId} reservation $reservationId did not succeed.")
        }
    } catch (e: Exception) {
        isBusy.k(false)
        Timber.e(e, "Cancelling vehicle ${vehicleId} reservation $reservationId failed.")
    }
}
