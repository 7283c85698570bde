/*
 * Keeps one MutableStateFlow of AppState that a DefaultLifecycleObserver sets on onStart and
 * onStop. Readers see it either as a StateFlow or as a Boolean flow.
 */
package no.talrebex.jalritia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import domain.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Tracks whether the app's process is in the foreground. App adds [observer] to the process
 * lifecycle; the trip poller and the foreground watcher read [state] and [isInForeground].
 */
class ForegroundStateObserver {

    /**
     * Starts in the background state, so until the first onStart every reader sees the app as not
     * in the foreground.
     */
    private val mutableState = MutableStateFlow(AppState.ON_BACKGROUND)

    val state: StateFlow<AppState> = mutableState

    /**
     * Derived with map, so it emits once for each value the StateFlow delivers, and StateFlow
     * already drops equal consecutive values.
     */
    val isInForeground: Flow<Boolean> = mutableState.map { it == AppState.ON_FOREGROUND }

    /** The tracker that holds [state]: this observer itself. */
    val appStateTracker: ForegroundStateObserver get() = this

    val observer: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            mutableState.value = AppState.ON_FOREGROUND
        }

        override fun onStop(owner: LifecycleOwner) {
            mutableState.value = AppState.ON_BACKGROUND
        }
    }
}
