/*
 * A broadcast receiver that turns location-mode broadcasts into the location view model's services
 * state. Only mode 0 reacts; any other mode ignores every broadcast.
 */
package app.consent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import locationstate.LocationManagerHelper
import no.talrebex.jalritia.ui.location.LocationViewModel

/**
 * Follows the device's location mode: [mode] 0 updates the location services state of [viewModel].
 */
class LocationModeReceiver(
    private val mode: Int,
    private val viewModel: LocationViewModel,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Other actions and a null intent are ignored.
        if (mode == 0 && intent?.action == LocationManager.MODE_CHANGED_ACTION) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The state is read fresh from the LocationManager on each broadcast, not taken from
            // the intent.
            viewModel.locationServicesState.value =
                if (LocationManagerHelper.isLocationEnabled(locationManager)) LocationServicesState.ENABLED else LocationServicesState.DISABLED
        }
    }
}
