/*
 * Routes taps on point markers. Variant 0 hands the tapped coordinate to the view model's marker
 * handler. Any other variant looks up the vehicle drawn at that coordinate and selects it. The
 * returned Boolean tells the annotation plugin whether the click was handled.
 */
package app.map.listeners

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import timber.log.Timber

/**
 * Marker click handling.
 *
 * Mapbox uses Points for custom icon markers.
 */
class AnnotationClickListener(val fragment: StationsMapFragment, val variant: Int) : OnPointAnnotationClickListener {

    override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
        when (variant) {
            0 -> return fragment.mapViewModel.onMarkerClick(annotation.point)

            else -> {
                val point = annotation.point

                val vehicles = fragment.mapViewModel.vehiclesRepository.vehicles.value ?: emptyList()
                // Matching uses exact double equality, so it finds a vehicle only if its marker
                // sits at its coordinate unchanged. Vehicles without a location are filtered out
                // first, which keeps the !! calls from failing.
                val vehicle = vehicles.filter { it.location?.coordinate != null }
                    .find { point.latitude() == it.location!!.coordinate!!.latitude && point.longitude() == it.location.coordinate!!.longitude }
                if (vehicle == null) {
                    Timber.w("No vehicle found for marker with (lat=${point.latitude()},lon=${point.longitude()}). Silently ignoring marker click.")
                    return false
                }

                fragment.mapViewModel.selectVehicle(vehicle.id)
                return true
            }
        }
    }

}
