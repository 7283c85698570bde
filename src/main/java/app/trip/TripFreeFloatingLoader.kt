/*
 * Shows the end-docking price for the current position as a free-floating trip end, passing
 * cancelled as false, null as the fourth argument and a HideProgressAction built on the view
 * model.
 */
package app.trip

import app.area.TripLocationType
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripFreeFloatingLoader(private val viewModel: TripViewModel) {

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun load() {
        with(viewModel) {
            val myPosition = locationHolder.current()
            val cancelled = false
            showEndDockingPrice(
                myPosition,
                cancelled,
                TripLocationType.FreeFloating,
                null,
                HideProgressAction(this)
            )
        }
    }
}

/** The free-floating end as the block a coroutine launch runs; the continuation argument is unused. */
@Suppress("UNUSED_PARAMETER")
fun TripFreeFloatingLoader(viewModel: TripViewModel, continuation: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { TripFreeFloatingLoader(viewModel).load() }
