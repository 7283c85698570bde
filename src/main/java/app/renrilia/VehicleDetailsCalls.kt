/*
 * Adapts the vehicle details screen's calls to the trip and reservation view models: each one logs
 * through Timber, then starts a trip, closes a screen or posts Unit to a value.
 */
package app.renrilia

import app.trip.DismissFullscreenEvent
import no.talrebex.jalritia.ui.reservation.ReservationViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import shared.Singleton
import timber.log.Timber

// The trip and reservation steps under the names the vehicle details screen calls them by.

/**
 * The unlock started (at [stationId], or of a free-floating vehicle): the trip starting screen opens at the station.
 * The started trip is stored before this event, so once its state screen is published (under its id) that screen stays.
 */
fun TripViewModel.onUnlockStarted(stationId: String?) {
    Timber.d("Unlock started at station $stationId")
    // Skips startTrip when Singleton.tag already equals the repository's trip id; any other tag
    // starts the trip.
    if (Singleton.tag != tripRepository.getTripId()) startTrip(stationId)
}

/** The screen shown under [tag] closes. */
fun TripViewModel.onAction(tag: String) = dismissScreen(tag)

/** The full-screen error of the vehicle details closes. */
fun TripViewModel.dismissErrorDialog() {
    // Uses the same tag that showError passes below, so change both together.
    events.value = DismissFullscreenEvent("VehicleDetails")
}

/** The unlock of [vehicleId] failed with [errorCode]: the general error shows full screen. */
fun TripViewModel.showError(vehicleId: String, errorCode: String?) {
    Timber.w("Unlock of $vehicleId failed: $errorCode")
    // Only the tag reaches the view model; vehicleId and errorCode go only to the log.
    showError("VehicleDetails")
}

/** The reservation [reservationId] was made: the success message shows. */
fun ReservationViewModel.onReservationStarted(reservationId: Any?) {
    Timber.d("Reservation started: $reservationId")
    showSuccess.value = Unit
}

/** The reservation error is a one-off event: nothing stays on screen to close. */
fun ReservationViewModel.dismissErrorDialog() = Unit

/** The reservation of [vehicleId] failed with [errorCode] and [details]: the error shows. */
fun ReservationViewModel.showError(vehicleId: String, errorCode: String?, details: String?) {
    Timber.w("Reservation of $vehicleId failed: $errorCode $details")
    // Posts Unit only, so the codes and details reach the log but not the screen.
    showError.value = Unit
}
