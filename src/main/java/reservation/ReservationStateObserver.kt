/*
 * Turns one observed value into updates on ReservationViewModel or its repository, with caseIndex
 * picking the branch. Most cases hand off to static update functions. Case 2 derives the remaining
 * time and may start the countdown coroutine. The last branches clear the stored reservation or
 * start and stop polling. The polling flag and job live in the repository, so every observer that
 * reaches that branch shares them.
 */
package reservation

import kotlinx.datetime.Instant as l_2

import timber.log.Timber

import androidx.lifecycle.viewModelScope

import app.area.VehicleReservationPoller

import kotlinx.coroutines.launch

import no.talrebex.jalritia.model.VehicleReservation
import no.talrebex.jalritia.ui.reservation.ReservationViewModel

import app.currency.DateFormats

import app.area.UserRepository

/**
 * The expected type of the value depends on caseIndex; any index from 10 up, or a negative one,
 * takes the polling branch.
 */
class ReservationStateObserver(val viewModel: ReservationViewModel, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> ReservationViewModel.updatePickupDeadline(viewModel)
            1 -> ReservationViewModel.updatePickupDeadline(viewModel)
            2 -> {
                // A past deadline clamps to 0, so no countdown starts; a new job is launched only
                // while reservationJob is null, so a second one is never started over a stored
                // job.
                val remaining = DateFormats.timeUntil(value as l_2?).coerceAtLeast(0L)
                viewModel.remainingMillis.k(remaining)
                if (remaining > 0L && viewModel.reservationJob == null) {
                    viewModel.reservationJob =
                        viewModel.viewModelScope.launch(block = ReservationCountdown(viewModel, null))
                }
            }
            3 -> ReservationViewModel.updateUiState(viewModel)
            4 -> ReservationViewModel.updateUiState(viewModel)
            5 -> ReservationViewModel.updateUiState(viewModel)
            6 -> ReservationViewModel.updateCancellable(viewModel)
            7 -> ReservationViewModel.updateCancellable(viewModel)
            8 -> {
                // A null reservation counts as not ended.
                val reservation = value as VehicleReservation?
                val ended = reservation != null && reservation.isEnded
                if (ended) {
                    Timber.d("Reservation ${reservation?.reservationId} has ended. Cleaning up...")
                }
                viewModel.hasEnded.k(ended)
            }
            9 ->
                if (value as Boolean)
                    viewModel.viewModelScope.launch { viewModel.userRepository.setReservation(null) }
            else -> {
                val repository = viewModel.userRepository
                if (value as Boolean) {
                    val scope = viewModel.viewModelScope
                    // Start polling only once; a previous polling job is cancelled first.
                    if (repository.isPolling.compareAndSet(false, true)) {
                        repository.pollingJob?.cancel(null)
                        repository.pollingJob = scope.launch { VehicleReservationPoller(repository).poll(this) }
                    }
                } else {
                    // Cancelling before clearing the flag lets a later true start a fresh poller
                    // through the compareAndSet above.
                    repository.pollingJob?.cancel(null)
                    repository.isPolling.set(false)
                }
            }
        }
    }
}
