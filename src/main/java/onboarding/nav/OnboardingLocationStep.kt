/*
 * Bridges LiveData events from LocationViewModel to the onboarding activity for the final location
 * step. register must run before start, so that the observers exist when checkLocationState posts
 * its events. start sets isRunning, and every handler checks that flag, so events from the map
 * preview's own location checks are ignored. Permission results reach the view model only through
 * onRequestPermissionsResult. finish clears the flag and posts MapScreen once.
 */
package onboarding.nav

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import navigation.MapScreen
import no.talrebex.jalritia.ui.location.LocationViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

/**
 * The location consent at the end of the onboarding. LocationViewModel checks the location state:
 * its rationale opens the consent screen ([AvailabilityDestination]), the permission and the
 * location settings are asked of the system here, and once location is ready, or the rider goes on
 * without it, the onboarding ends on the map.
 */
class OnboardingLocationStep(private val activity: OnboardingActivity) {

    /**
     * The view model is scoped to the activity, so it is shared with anything else that asks the
     * activity's ViewModelProvider for it. lazy delays its creation until the first use.
     */
    private val locationViewModel: LocationViewModel by lazy { ViewModelProvider(activity)[LocationViewModel::class.java] }

    /** Only while this step runs; the map preview of the onboarding checks the location too. */
    private var isRunning = false

    fun register() {
        with(locationViewModel) {
            rationaleEvent.observe(activity) { if (isRunning) activity.getViewModel().navigationEvents.value = AvailabilityDestination }
            requestPermissionEvent.observe(activity) {
                if (isRunning) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
            }
            settingsPromptEvent.observe(activity) {
                if (isRunning) {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    // The step ends right after the settings screen opens; it does not wait for
                    // the rider to return.
                    finish()
                }
            }
            // finish checks isRunning itself, so these three observers need no guard. The first
            // one to fire ends the step, and any later one does nothing.
            readyEvent.observe(activity) { finish() }
            deniedEvent.observe(activity) { finish() }
            retryEvent.observe(activity) { finish() }
        }
    }

    /** The profile is done: the location state is checked before the map. */
    fun start() {
        isRunning = true
        locationViewModel.checkLocationState(true, false)
    }

    fun onRequestPermissionsResult(requestCode: Int) {
        // Results with other request codes belong to other requests and are ignored.
        if (isRunning && requestCode == REQUEST_CODE) locationViewModel.onPermissionResult()
    }

    private fun finish() {
        if (isRunning) {
            // The flag is cleared before posting, so a second event from the same check cannot
            // post MapScreen twice.
            isRunning = false
            activity.getViewModel().navigationEvents.value = MapScreen
        }
    }

    companion object {
        /**
         * This code ties requestPermissions to the result check in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE = 7001
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
