/*
 * Any fling on the map ends station selection by setting the view model's isSelectingStation flag
 * to false.
 */
package app.map.listeners

import com.mapbox.maps.plugin.gestures.OnFlingListener

/**
 * Map fling gesture handling.
 */
class MapFlingListener(val fragment: StationsMapFragment) : OnFlingListener {

    override fun onFling() {
        fragment.mapViewModel.isSelectingStation.value = false
    }

}
