/*
 * Called once the location permission request returns, to run the location check again with the
 * fragment's view models.
 */
package app.map.listeners

/**
 * Runs the map's location check again once the permission dialog has answered.
 */
class LocationPermissionHelper(private val fragment: StationsMapFragment) {

    fun onPermissionsResult() {
        // True if the system would show a rationale for either of the two location permissions.
        val showRationale =
            fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") ||
                fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")
        fragment.locationViewModel.checkLocationState(showRationale, fragment.mapViewModel.isReady)
    }
}
