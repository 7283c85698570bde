/*
 * Handles moves of the location puck. Variant 0 recentres the map on the puck while the banner is
 * shown. The other variants cast the target and pass it the point.
 */
package app.map.listeners

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.viewport.state.FollowPuckViewportStateImpl

/**
 * Location indicator position updates.
 */
class IndicatorPositionListener(val variant: Int, val target: Any) : OnIndicatorPositionChangedListener {

    override fun onIndicatorPositionChanged(point: Point) {
        when (variant) {
            0 -> {
                val fragment = target as StationsMapFragment
                // A null banner value counts as hidden. While it is shown, every position update
                // posts a new camera event, so the map keeps following the puck.
                if (fragment.mapViewModel.isBannerVisible.value == true) {
                    val puckPositionEvent = CameraOptions.Builder()
                        .center(point)
                        .build()
                    fragment.mapViewModel.flyToEvents.value = puckPositionEvent
                }
            }

            1 -> LocationComponentPluginImpl.d(target as LocationComponentPluginImpl, point)

            else -> FollowPuckViewportStateImpl.a(target as FollowPuckViewportStateImpl, point)
        }
    }

}
