/*
 * Wraps the platform location manager behind a listener interface. Listeners register with
 * addLocationUpdates, requestUserLocation starts updates, and each fix is wrapped in a
 * LocationEngineUpdate and sent to every listener. Removing the last listener stops updates, and
 * any error from the request goes to every listener's onFailure.
 */
package locationengine

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** Receives the results of a location engine. */
interface LocationEngineListener {

    /** [result] is a [LocationEngineUpdate]. */
    fun onSuccess(result: Any?)

    fun onFailure(exception: Exception)
}

/** The result of a location request. */
class LocationEngineResult(val lastLocation: Location?)

/** One update of a location engine. */
class LocationEngineUpdate(val result: LocationEngineResult)

/** The rider's location source. */
interface UserLocationEngine {

    /** Starts location updates, sent to the listeners. */
    fun requestUserLocation()

    /** Stops location updates. */
    fun stop()

    fun addLocationUpdates(listener: LocationEngineListener)

    fun removeLocationUpdates(listener: LocationEngineListener)
}

/**
 * A location engine on the platform's location manager (the GPS provider, else the network one).
 */
class LocationEngineWrapper(application: Application) : UserLocationEngine, LocationListener {

    private val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableListOf<LocationEngineListener>()

    override fun addLocationUpdates(listener: LocationEngineListener) {
        // Duplicates are ignored, so each listener gets an update once.
        if (listener !in listeners) listeners.add(listener)
    }

    override fun removeLocationUpdates(listener: LocationEngineListener) {
        listeners.remove(listener)
        // Updates stop only when the list empties; adding a listener later does not restart them.
        if (listeners.isEmpty()) stop()
    }

    @SuppressLint("MissingPermission")
    override fun requestUserLocation() {
        try {
            // GPS is chosen whenever it is enabled; otherwise the network provider is used without
            // checking whether it is enabled.
            val provider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LocationManager.GPS_PROVIDER
            } else {
                LocationManager.NETWORK_PROVIDER
            }
            // Any last known fix goes out first, before the first fresh one arrives.
            locationManager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
            // At most one update per second, with no minimum distance, delivered on the main
            // thread.
            locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper())
        } catch (e: Exception) {
            // A missing location permission arrives here as a SecurityException. The list is
            // copied so a listener can remove itself while being notified.
            listeners.toList().forEach { it.onFailure(e) }
        }
    }

    override fun stop() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        val update = LocationEngineUpdate(LocationEngineResult(location))
        // Iterating a copy lets a listener add or remove listeners inside onSuccess without
        // breaking the loop.
        listeners.toList().forEach { it.onSuccess(update) }
    }
}
