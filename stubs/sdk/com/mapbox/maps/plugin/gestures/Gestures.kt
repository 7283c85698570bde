// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

fun interface OnFlingListener {
    fun onFling()
}

class GesturesPlugin internal constructor() {

    private val flingListeners = ArrayList<OnFlingListener>()

    fun addOnFlingListener(onFlingListener: OnFlingListener) {
        flingListeners.add(onFlingListener)
    }

    fun removeOnFlingListener(onFlingListener: OnFlingListener) {
        flingListeners.remove(onFlingListener)
    }

    /** Test hook: a fling on the map, as a rider's swipe would make. */
    fun performFling() {
        flingListeners.toList().forEach { it.onFling() }
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
