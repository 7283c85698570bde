/*
 * Reports whether the device's location services are on by delegating to
 * LocationManagerCompat.isLocationEnabled for the given LocationManager.
 */
package locationstate

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** The device's location services state. */
object LocationManagerHelper {

    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        LocationManagerCompat.isLocationEnabled(locationManager)
}
