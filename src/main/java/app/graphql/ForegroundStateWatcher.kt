package app.graphql

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext
import no.talrebex.jalritia.App

class ForegroundStateWatcher(
    private val app: App
) {
    /**
     * Suspends while collecting foreground-state changes. They pass through IntervalTransform
     * before reaching StateEmitter.
     */
    suspend operator fun invoke() {
        val observer = app.foregroundStateObserver
        val states = observer.isInForeground.filter { it }
        // 1 minute, which is 60,000 ms.
        val intervalMillis = TimeUnit.MINUTES.toMillis(1L)
        // Shared state captured by the interval transform
        var lastValue = 0L
        states.filter { java.lang.System.currentTimeMillis() - lastValue >= intervalMillis }
            .collect {
                lastValue = java.lang.System.currentTimeMillis()
                // Coming to the foreground checks the kill switch again, which then runs a full
                // sync.
                // On the main thread: the result and the sync it starts write LiveData.
                withContext(Dispatchers.Main) { app.synchroniser.fetchKillSwitchConfigCoroutine() }
            }
    }
}
