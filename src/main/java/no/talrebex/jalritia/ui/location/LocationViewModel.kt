/*
 * Keeps the location permission, the granted accuracy and the location service state in state
 * flows. It runs the location engine only while the permission is GRANTED and services are
 * ENABLED. init reads the permission and service state, registers a receiver for location mode
 * changes, and collects locationStatus to start or stop the engine. The UI calls
 * checkLocationState to get one next-step event, and onPermissionResult after a permission prompt.
 * Engine callbacks pass through handleLocation, which drops mock locations unless the user has
 * superpowers and forwards each location to locationHolder. onCleared detaches the listener and
 * the receiver.
 */
package no.talrebex.jalritia.ui.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.area.UserRepository
import app.consent.LocationAccuracy
import app.consent.LocationModeReceiver
import app.consent.LocationServicesState
import app.consent.PermissionStatus
import app.currency.LocationHolder
import app.currency.SingleLiveEvent
import com.mapbox.common.location.compat.permissions.PermissionsManager
import androidx.core.content.ContextCompat as ContextUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import locationengine.LocationEngineListener
import locationengine.LocationEngineUpdate
import locationengine.LocationEngineWrapper
import locationengine.UserLocationEngine
import locationstate.LocationManagerHelper
import timber.log.Timber as Logger
import no.talrebex.jalritia.model.UserLocation

class LocationViewModel(
    application: Application,
    private val locationHolder: LocationHolder,
    private val userRepository: UserRepository
) : AndroidViewModel(application), LocationEngineListener {

    /**
     * Reset each time locationStatus becomes true, so the first fix after each engine start is
     * sent on firstLocationEvent again.
     */
    var firstLocationSent = false
    /**
     * Set when requestPermissionEvent is sent. checkPermissions reads it so that deniedEvent
     * follows only a denial of this view model's own request, then clears it on every call.
     */
    var awaitingPermissionResult = false

    /**
     * Created lazily, so the engine exists and this listener is attached only on first use.
     */
    private val locationEngine: UserLocationEngine by lazy {
        LocationEngineWrapper(application).apply { addLocationUpdates(this@LocationViewModel) }
    }
    /**
     * Registered for MODE_CHANGED_ACTION in init and unregistered in onCleared.
     */
    val locationModeReceiver = LocationModeReceiver(0, this)
    val permissionStatus: MutableStateFlow<PermissionStatus> = MutableStateFlow(PermissionStatus.NOT_DETERMINED)
    val locationAccuracy: MutableStateFlow<LocationAccuracy> = MutableStateFlow(LocationAccuracy.NOT_DETERMINED)
    val locationServicesState: MutableStateFlow<LocationServicesState> =
        MutableStateFlow(LocationServicesState.NOT_DETERMINED)
    val permissionPromptShown: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True only when the permission is GRANTED and services are ENABLED. permissionPromptShown
     * does not change the value, but as an input its change from false to true makes combine emit
     * again. The collector in init then reruns with the same value.
     */
    val locationStatus = combine(permissionStatus, locationServicesState, permissionPromptShown) { permission, services, promptShown ->
        permission == PermissionStatus.GRANTED && services == LocationServicesState.ENABLED
    }

    // outputs
    private val combinedState: Flow<Pair<PermissionStatus, LocationServicesState>> =
        combine(permissionStatus, locationServicesState) { permission: PermissionStatus, locationService: LocationServicesState ->
            Pair(permission, locationService)
        }
    val updateEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val requestPermissionEvent = SingleLiveEvent<Unit>()
    /**
     * Carries false when the permission itself is missing and true when only precise accuracy is
     * missing.
     */
    val rationaleEvent = SingleLiveEvent<Boolean>()
    val settingsPromptEvent = SingleLiveEvent<Unit>()
    val readyEvent = SingleLiveEvent<Unit>()
    val deniedEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()
    val firstLocationEvent = SingleLiveEvent<UserLocation>()

    init {
        checkPermissions()
        val locationManager = application
            .applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This is only the initial service state. LocationManager.MODE_CHANGED_ACTION broadcasts
        // go to locationModeReceiver.
        val enabled = LocationManagerHelper.isLocationEnabled(locationManager)
        Logger.i("Location provider enabled: $enabled")
        if (enabled) {
            locationServicesState.value = LocationServicesState.ENABLED
        } else {
            locationServicesState.value = LocationServicesState.DISABLED
        }
        // Registered on the application context and paired with the unregister in onCleared.
        application.applicationContext.registerReceiver(locationModeReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )
        // react to changes of the permission and location service state
        viewModelScope.launch {
            // The StateFlow inputs give an initial emission and then one per change. Each true
            // restarts the first-location tracking and requests updates, and each false stops the
            // engine.
            locationStatus.collect {
                if (it) {
                    firstLocationSent = false
                    locationEngine.requestUserLocation()
                } else {
                    locationEngine.stop()
                }
            }
        }
    }

    private fun handleLocation(location: Location?) {
        // disregard mock locations, unless the user has superpowers
        if (!userRepository.hasSuperpowers() && (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                location?.isMock == true
            } else {
                location != null && location.isFromMockProvider})) {
            Logger.d("User seems to have GPS spoofing active, disregarding gps location")
            return
        }

        val userLocation = UserLocation.from(location)
        if (!firstLocationSent) {
            // the first location is also delivered on its own event
            firstLocationEvent.send(userLocation)
            firstLocationSent = true
        }

        // on every location change, notify anyone interested
        locationHolder.location.send(userLocation)
    }

    @SuppressLint("MissingPermission")
    private fun checkPermissions() {
        // updates the permission state and the granted location accuracy
        val context = requireNotNull(getApplication<Application>().applicationContext) { "context is null" }

        // Inside the granted branch, accuracy follows the single permissions: fine gives PRECISE,
        // coarse alone gives APPROXIMATE, and neither gives DENIED.
        if (PermissionsManager.areLocationPermissionsGranted(context)) {
            permissionStatus.value = PermissionStatus.GRANTED
            if (ContextUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationAccuracy.value = LocationAccuracy.PRECISE
            } else if (ContextUtils.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) {
                locationAccuracy.value = LocationAccuracy.APPROXIMATE
            } else {
                // neither fine nor coarse location is granted
                locationAccuracy.value = LocationAccuracy.DENIED
            }
        } else {
            permissionStatus.value = PermissionStatus.DENIED
            locationAccuracy.value = LocationAccuracy.DENIED
            // deniedEvent is sent only when a request from checkLocationState was pending, not on
            // the check from init.
            if (awaitingPermissionResult) {
                // the pending permission request was denied
                deniedEvent.send(Unit)
            }
        }
        awaitingPermissionResult = false
    }

    /**
     * The rider answered the permission prompt: the permission state is read again, and once the
     * permission is granted the location state is checked again.
     */
    fun onPermissionResult() {
        // Set before the state is read again, which triggers the locationStatus re-emission
        // described above once.
        permissionPromptShown.value = true
        checkPermissions()
        if (permissionStatus.value == PermissionStatus.GRANTED) {
            // Passing false and true skips the rationale. For example, if only approximate
            // accuracy is granted on API 31+, this goes straight to another
            // requestPermissionEvent.
            checkLocationState(false, true)
        }
    }

    /**
     * Checks the location access state.
     *
     * @return false if location can be used right away, true if a further step was requested
     */
    fun checkLocationState(showRationale: Boolean, permanentlyDenied: Boolean): Boolean {
        // True whenever location services are not ENABLED, NOT_DETERMINED included.
        val fineAccessDenied = locationServicesState.value != LocationServicesState.ENABLED
        // True when the permission is DENIED or NOT_DETERMINED.
        val coarseAccessMissing = permissionStatus.value == PermissionStatus.DENIED ||
                permissionStatus.value == PermissionStatus.NOT_DETERMINED
        // Checked only on API 31+. There it is true unless accuracy is PRECISE, and on older
        // versions approximate access never leads to a request.
        val approximateAccessMissing =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && locationAccuracy.value != LocationAccuracy.PRECISE
        // a missing permission is handled before disabled location services
        if (coarseAccessMissing) {
            // For example, showRationale true and permanentlyDenied false send
            // rationaleEvent(false) and return true without requesting. Any other combination
            // requests the permission directly.
            if (showRationale && !permanentlyDenied) {
                // show the rationale first
                rationaleEvent.send(false)
            } else {
                // request the permission directly
                awaitingPermissionResult = true
                requestPermissionEvent.send(Unit)
            }
        } else if (fineAccessDenied) {
            // The permission is present but services are off, so the user is sent toward the
            // settings.
            settingsPromptEvent.send(Unit)
        } else if (approximateAccessMissing) {
            // only approximate location is granted, ask again for precise location
            Logger.d("Approximate location only, requesting permissions for precise")
            if (showRationale && !permanentlyDenied) {
                rationaleEvent.send(true) // separate messaging to request for precise location
            } else {
                awaitingPermissionResult = true
                requestPermissionEvent.send(Unit)
            }
        } else {
            // everything is in place
            readyEvent.send(Unit)
            // false is returned only here, after readyEvent. Every other branch returns true.
            return false
        }

        return true
    }

    // region cleanup etc

    override fun onCleared() {
        super.onCleared()
        // Detaches this listener from the engine so no callbacks arrive after clearing.
        locationEngine.removeLocationUpdates(this)
        // Matches the registration in init.
        getApplication<Application>().applicationContext.unregisterReceiver(locationModeReceiver)
    }

    // endregion

    // region location engine

    override fun onFailure(exception: Exception) {
        Logger.w("Location failure")
        // A failure is passed on as a null location before errorEvent is sent.
        handleLocation(null)
        errorEvent.send(Unit)
    }

    override fun onSuccess(result: Any?) {
        // A result that is null or not a LocationEngineUpdate throws here. lastLocation may itself
        // be null, and handleLocation handles that.
        val location = (result as LocationEngineUpdate).result.lastLocation
        handleLocation(location)
    }

    // endregion

}
