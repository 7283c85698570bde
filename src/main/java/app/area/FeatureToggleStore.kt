/*
 * Keeps the latest server toggles in three holders that set updates together. A nullable flow and
 * a LiveData stay null until the first set, and a third flow starts from default toggles.
 */
package app.area

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.talrebex.jalritia.model.ServerFeatureToggles

/**
 * In-memory holder of the server feature toggles of FeatureToggleManager; null until the first
 * sync has stored them.
 */
class FeatureToggleStore {
    private val state = MutableStateFlow<ServerFeatureToggles?>(null)

    val flow: StateFlow<ServerFeatureToggles?> = state

    // Held as a value (not derived from the flow), so readers see it without observing.
    private val live = MutableLiveData<ServerFeatureToggles?>(null)

    val liveData: LiveData<ServerFeatureToggles?> = live

    private val defaultedState = MutableStateFlow(ServerFeatureToggles())

    /** The toggles with every toggle off until the first sync has stored them. */
    val toggles: StateFlow<ServerFeatureToggles> = defaultedState

    fun set(toggles: ServerFeatureToggles) {
        state.value = toggles
        defaultedState.value = toggles
        // On the main thread the LiveData updates at once. From any other thread, postValue
        // delivers it later, so it can briefly lag behind the flows.
        if (Looper.myLooper() == Looper.getMainLooper()) live.value = toggles else live.postValue(toggles)
    }
}
