package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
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

    val liveData: LiveData<ServerFeatureToggles?> = state.asLiveData()

    private val defaultedState = MutableStateFlow(ServerFeatureToggles())

    /** The toggles with every toggle off until the first sync has stored them. */
    val toggles: StateFlow<ServerFeatureToggles> = defaultedState

    fun set(toggles: ServerFeatureToggles) {
        state.value = toggles
        defaultedState.value = toggles
    }
}
