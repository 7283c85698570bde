package app.map.listeners

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * The map's refresh while it is shown: the current user is synced again (one sync at a time).
 * The second argument is the continuation slot of the compiled lambda; it is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MapRefreshCoroutine(model: MapViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    StationsRefreshJob(model).run()
}

/**
 * The map's activation once the native client is ready: the same sync as [MapRefreshCoroutine].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MapActivationCoroutine(model: MapViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    StationsRefreshJob(model).run()
}
