/*
 * Reacts to camera moves. Variant 0 keeps the view model's zoomed-out flag in step with the zoom.
 * The other variants cast the target and pass it the event.
 */
package app.map.listeners

import com.mapbox.maps.MapController
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl

/**
 * Camera change updates.
 */
class CameraChangeListener(val variant: Int, val target: Any) : OnCameraChangeListener {

    override fun onCameraChanged(eventData: CameraChangedEventData) {
        when (variant) {
            0 -> {
                val fragment = target as StationsMapFragment
                val zoom = fragment.mapboxMap.cameraState.zoom
                val isZoomedOut = fragment.mapViewModel.isZoomedOut
                val isZoomedOutPreviously = isZoomedOut.value ?: false
                // The flag flips only when the zoom crosses 14 the other way, and a null flag
                // counts as false. Not zoomed out at zoom 13.5 sets it true, while zoomed out at
                // exactly 14 leaves it unchanged.
                if ((isZoomedOutPreviously && zoom > 14) || (!isZoomedOutPreviously && zoom < 14)) {
                    isZoomedOut.value = isZoomedOutPreviously.not()
                }
            }

            1 -> MapController.d(target as MapController, eventData)

            else -> ScaleBarPluginImpl.a(target as ScaleBarPluginImpl, eventData)
        }
    }

}
