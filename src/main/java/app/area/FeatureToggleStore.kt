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

    fun set(toggles: ServerFeatureToggles) {
        state.value = toggles
    }
}
