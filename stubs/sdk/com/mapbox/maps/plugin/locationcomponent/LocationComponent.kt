// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearingSource

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentSettings(var enabled: Boolean, var locationPuck: LocationPuck)

interface LocationComponentPlugin {
    var enabled: Boolean
    var locationPuck: LocationPuck

    fun updateSettings(block: LocationComponentSettings.() -> Unit)

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener)

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener)
}

interface LocationComponentPlugin2 : LocationComponentPlugin {
    var puckBearingSource: PuckBearingSource
    var showAccuracyRing: Boolean
}

class LocationComponentPluginImpl internal constructor() : LocationComponentPlugin2 {

    override var enabled = false
    override var locationPuck: LocationPuck = LocationPuck2D()
    override var puckBearingSource = PuckBearingSource.HEADING
    override var showAccuracyRing = false

    private val positionListeners = ArrayList<OnIndicatorPositionChangedListener>()

    override fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        val settings = LocationComponentSettings(enabled, locationPuck).apply(block)
        enabled = settings.enabled
        locationPuck = settings.locationPuck
    }

    override fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.add(listener)
    }

    override fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    /** Test hook: the puck moves to point (as a location update would); told only while enabled. */
    fun performIndicatorPositionChanged(point: Point) {
        if (enabled) positionListeners.toList().forEach { it.onIndicatorPositionChanged(point) }
    }

    companion object {
        /** The SDK's own indicator callback (merged into the app's listener). */
        fun d(plugin: LocationComponentPluginImpl, point: Point) = plugin.performIndicatorPositionChanged(point)
    }
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin

val MapView.location2: LocationComponentPlugin2
    get() = locationPlugin

/**
 * Ignores context and withBearing and returns a LocationPuck2D with no images, unlike the SDK,
 * which fills in its default puck drawables and adds a bearing image when withBearing is true.
 */
fun LocationComponentPlugin.createDefault2DPuck(context: Context, withBearing: Boolean = false): LocationPuck2D = LocationPuck2D()
