package app.graphql

import P8.w0_2
import app.jalritia.ui.StateEmitter
import app.currency.IntervalTransform
import app.flow.DerivedFlow
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.u_2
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
        val states = DerivedFlow(observer.isInForeground, 7)
        // 1 minute, which is 60,000 ms.
        val intervalMillis = TimeUnit.MINUTES.toMillis(1L)
        // Shared state captured by the interval transform
        val lastValue = u_2()
        w0_2.w(states, IntervalTransform(lastValue, intervalMillis, null))
            .collect(StateEmitter(13, app))
    }
}
