/*
 * Counts extraTimeSeconds down by one each second until it is no longer positive, then logs
 * completion; starting at 3, it writes 2, 1 and 0 over about three seconds.
 */
package app.trip

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import timber.log.Timber
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun ExtraTimeCountdownCoroutine (viewModel: TripViewModel) {
    while (viewModel.extraTimeSeconds.value!! > 0) {
        viewModel.extraTimeSeconds.value = viewModel.extraTimeSeconds.value!! - 1
        delay(1.seconds)
    }
    Timber.i("Extra time counter complete")
}
