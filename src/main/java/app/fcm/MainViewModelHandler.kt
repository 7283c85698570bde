/*
 * Applies callback results to MainViewModel: kind 0 publishes the drawer state, and every other
 * kind stops the refresh indicator.
 */
package app.fcm

import android.content.SharedPreferences
import no.talrebex.jalritia.ui.main.MainViewModel

class MainViewModelHandler(val viewModel: MainViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                // A null payload counts as disabled; the three debug flags are read from
                // preferences and default to false if never stored.
                val enabled = payload as Boolean?
                val isDrawerEnabled = enabled ?: false
                val preferences: SharedPreferences = viewModel.preferences
                viewModel.drawerState.setValue(
                    BooleanState(
                        isDrawerEnabled,
                        preferences.getBoolean("showStationPolygons", false),
                        preferences.getBoolean("showCityLimitsPolygon", false),
                        preferences.getBoolean("showUnlockDiagnostics", false)
                    )
                )
            }
            else -> {
                // The payload is ignored here; only the refresh flag is cleared.
                viewModel.refreshController.isRefreshing.set(false)
            }
        }
    }
}
