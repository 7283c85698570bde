package app.fcm

import no.talrebex.jalritia.ui.main.MainActivity

/**
 * Kind 0 ends the trip with false; every other kind requests the notification permission.
 */
class MainActivityAction(val activity: MainActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (this.kind == 0) {
            activity.tripViewModel.endTrip(false)
        } else {
            activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }
}

/** Ending the trip from the free-floating fee warning: the trip ends outside a station. */
fun no.talrebex.jalritia.ui.trip.TripViewModel.endTrip(confirmed: Boolean) = endTripOutsideStation(confirmed)
