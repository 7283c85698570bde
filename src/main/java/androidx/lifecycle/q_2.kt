/*
 * Serves as a LiveData builder block that collects the flow p into a StateEmitter made with the
 * given scope.
 */
package androidx.lifecycle

import kotlinx.coroutines.flow.Flow
import app.jalritia.ui.StateEmitter

class q_2(
    val p: Flow<Any?>,
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val collector = StateEmitter(12, scope)

        p.collect(collector)
    }
}
