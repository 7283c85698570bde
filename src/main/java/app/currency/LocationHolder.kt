/*
 * Keeps the rider's latest location in one live data that any thread may update. Readers either
 * observe it or take a snapshot, which is UnknownUserLocation instead of null before the first
 * fix, and every snapshot accessor returns that same value.
 */
package app.currency

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation

/**
 * The rider's last known location; null until the first fix.
 */
class LocationHolder {

    /**
     * The location as live data; [send] sets it from any thread.
     */
    class LocationLiveData : MutableLiveData<UserLocation?>(null) {
        fun send(value: UserLocation?) {
            // From a background thread the value is posted, so it reaches the main thread later,
            // and a read right after send may still return the old value.
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    @get:JvmName("locationLiveData")
    val location = LocationLiveData()

    /** Same as [location]. */
    val userLocation: LiveData<UserLocation?>
        get() = location

    /** The last location, or [UnknownUserLocation] before the first fix. */
    val currentLocation: UserLocation
        get() = location.value ?: UnknownUserLocation

    fun currentLocation(): UserLocation = currentLocation

    fun current(): UserLocation = currentLocation

    fun getLocation(): UserLocation = currentLocation

    fun get(): UserLocation = currentLocation
}
