/*
 * A suspend function object that the reservation view model runs as a coroutine. It loops while
 * the scope is active: each pass waits a second and writes the time left, clamped at zero, to
 * remainingMillis, and the loop stops when that reaches zero. k and d are one-line wrappers for
 * setting and reading a LiveData value.
 */
package reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.currency.DateFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import no.talrebex.jalritia.ui.reservation.ReservationViewModel

/** The reservation banner's state under its view model's name. */
typealias ReservationViewState = ViewState

/**
 * The reservation countdown: once a second the time left until the pickup deadline is written
 * to remainingMillis, until none is left (the view model then stops this job). The second
 * argument is the decompiled continuation slot and is not used.
 */
class ReservationCountdown(
    private val viewModel: ReservationViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The delay comes first, so the first update arrives one second after the start. On
            // cancellation, delay throws CancellationException, which ends the loop.
            delay(1000L)
            // For example, a deadline that passed 3000 ms ago gives -3000, which is written as 0
            // and ends the loop.
            val remaining = DateFormats.timeUntil(viewModel.pickupDeadline.value).coerceAtLeast(0L)
            // Setting value requires the main thread, so the scope must dispatch there.
            viewModel.remainingMillis.value = remaining
            if (remaining <= 0L) break
        }
    }
}

/** setValue under the short name the reservation code calls it by. */
internal fun <T> MutableLiveData<T>.k(value: T) {
    this.value = value
}

/** getValue under the short name the reservation code calls it by. */
internal fun <T> LiveData<T>.d(): T? = value
