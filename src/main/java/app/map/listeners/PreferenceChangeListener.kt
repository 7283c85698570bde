/*
 * Copies boolean preference changes into view model flags, one flag per listed key. Any other key,
 * including a null key, is ignored.
 */
package app.map.listeners

import android.content.SharedPreferences

class PreferenceChangeListener(val fragment: StationsMapFragment) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        when (key) {
            "showStationPolygons" -> {
                // A missing value reads as false, so removing the preference turns the matching
                // flag off.
                val show = sharedPreferences.getBoolean(key, false)
                fragment.mapViewModel.showPolygons.value = show
            }

            "showCityLimitsPolygon" -> {
                val show = sharedPreferences.getBoolean(key, false)
                fragment.mapViewModel.isRiding.value = show
            }

            "showUnlockDiagnostics" -> {
                val show = sharedPreferences.getBoolean(key, false)
                fragment.mapViewModel.isAppVisible.value = show
            }
        }
    }

}
