/*
 * Starts block in scope, with an empty context when none is given; the coroutine always starts in
 * the default mode, whatever start and mask hold.
 */
package app.databinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The Java-static view of kotlinx-coroutines' `launch` (`BuildersKt.launch$default`), as the
 * bindings call it: scope, context (null for none), start (0 = default), block, default mask.
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
