/*
 * Runs once the map style has loaded. For variant 0 it stores the style on the fragment and
 * creates five annotation managers stacked in a fixed layer order. It then wires their click
 * listeners and the camera listener, and draws marker icons from inflated layouts and registers
 * them as style images under string keys. Last, it sets the view model's initial zoom flag, map
 * visibility, padding and possibly a camera fit. Variants 1 and 2 cast the target and pass it the
 * style, and any other variant does nothing.
 */
package app.map.listeners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapController
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.createCircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager

import app.databinding.MarkerLargeBinding
import app.databinding.MarkerSelectedBinding
import app.databinding.MarkerSmallBinding

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UnknownUserLocation

/**
 * Initial Mapbox styling.
 */
class StyleLoadListener(val variant: Int, val target: Any) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (variant) {
            0 -> {
                val fragment = target as StationsMapFragment
                // The style is stored first because addMapBitmaps reads it back from the fragment
                // to add the images.
                fragment.style = style

                val annotationPlugin = fragment.mapView.annotations
                // Each manager sits under the layer named in belowLayerId. This gives, from bottom
                // to top: systemBoundsLayer lines, geofencesLayer polygons, circlesLayer circles,
                // vehicleLayer labels, then pointsLayer markers, which has no belowLayerId.
                fragment.polylineAnnotationManager =
                    annotationPlugin.createPolylineAnnotationManager(
                        annotationConfig = AnnotationConfig(
                            belowLayerId = "geofencesLayer",
                            layerId = "systemBoundsLayer",
                        ),
                    )
                fragment.polygonAnnotationManager =
                    annotationPlugin.createPolygonAnnotationManager(
                        annotationConfig = AnnotationConfig(
                            belowLayerId = "circlesLayer",
                            layerId = "geofencesLayer",
                        ),
                    )
                fragment.circleAnnotationManager =
                    annotationPlugin.createCircleAnnotationManager(
                        annotationConfig = AnnotationConfig(
                            belowLayerId = "vehicleLayer",
                            layerId = "circlesLayer",
                        ),
                    )
                fragment.labelAnnotationManager =
                    annotationPlugin.createPointAnnotationManager(
                        annotationConfig = AnnotationConfig(
                            belowLayerId = "pointsLayer",
                            layerId = "vehicleLayer",
                        ),
                    )
                fragment.pointAnnotationManager =
                    annotationPlugin.createPointAnnotationManager(
                        annotationConfig = AnnotationConfig(
                            layerId = "pointsLayer",
                        ),
                    ).also {
                        // Overlap is allowed so that markers and their text stay drawn when they
                        // collide, instead of being hidden by collision detection.
                        it.iconAllowOverlap = true
                        it.textAllowOverlap = true
                    }

                // All three managers were assigned just above, so these !! calls cannot fail here.
                fragment.pointAnnotationManager!!.addClickListener(fragment.markerClickListener)
                fragment.circleAnnotationManager!!.addClickListener(fragment.polygonClickListener)
                fragment.labelAnnotationManager!!.addClickListener(fragment.circleClickListener)
                // The camera listener is added only once the style and managers exist, and from
                // then on it keeps isZoomedOut current.
                fragment.mapboxMap.addOnCameraChangeListener(fragment.cameraChangeListener)

                addMapBitmaps(fragment, fragment.requireContext())
                val mapViewModel = fragment.mapViewModel
                val zoom = fragment.mapboxMap.cameraState.zoom
                // Padding starts at the pixel size of the hidden bottom state, converted to
                // Double.
                mapViewModel.bottomPadding = mapViewModel.resourcesProvider.context.resources.getDimensionPixelSize(R.dimen.location_margin_bottom_hidden).toDouble()

                // This uses the same threshold of 14 as the camera listener, which afterwards
                // flips the flag only when the zoom crosses it.
                mapViewModel.isZoomedOut.value = zoom < 14
                mapViewModel.isMapVisible.value = true
                val routePoints = mapViewModel.routePoints.value.orEmpty()
                // The camera is fitted to the route only when the user location is unknown and
                // there are at least three route points (size above 2). With zero padding, the
                // outer points may sit on the screen edge.
                if (mapViewModel.locationHolder.currentLocation is UnknownUserLocation && routePoints.size > 2) {
                    val cameraBoundsOptions = CameraCoordinates(
                        coordinates = routePoints,
                        padding = EdgeInsets(0.0, 0.0, 0.0, 0.0),
                    )
                    mapViewModel.fitBoundsEvents.value = cameraBoundsOptions
                }
            }

            1 -> MapController.e(target as MapController, style)

            2 -> MapboxMap.e(target as MapboxMap, style)

            else -> Unit // the map SDK's own branch (merged in by R8) stays out
        }
    }

    private fun addMapBitmaps(fragment: StationsMapFragment, context: Context) {
        // The large and selected icons are merged first, then the small one. LinkedHashMap keeps
        // that insertion order, and a repeated key would keep the later bitmap, though all the
        // names used here are distinct.
        val availableBitmaps: MutableMap<String, Bitmap> =
            LinkedHashMap<String, Bitmap>(availableVehiclesMarkers(context)).apply {
                putAll(selectedVehiclesMarkers(context))
            }
        val emptyVehiclesBitmaps: Map<String, Bitmap> = emptyVehiclesMarkers(context)
        val bitmaps: MutableMap<String, Bitmap> =
            LinkedHashMap<String, Bitmap>(availableBitmaps).apply {
                putAll(emptyVehiclesBitmaps)
            }
        // Each bitmap is added under its name as the image id. If the style were null, nothing
        // would be added.
        for (iconEntry in bitmaps) {
            fragment.style?.addImage(iconEntry.key, iconEntry.value)
        }
    }

    private fun availableVehiclesMarkers(context: Context): Map<String, Bitmap> {
        val bitmaps = HashMap<String, Bitmap>()
        // Every id is rendered first. An id without a name maps to null, and its bitmap is
        // dropped.
        for (markerId in listOf(2131231001, 2131231003, 2131231004)) {
            val bitmap = largeMarkerBitmap(context, markerId)
            val name = when (markerId) {
                2131231001 -> "large-bike"
                2131231003 -> "large-bike-electric"
                2131231004 -> "large-bike-childseat-electric"
                else -> null
            }
            if (name != null) {
                bitmaps[name] = bitmap
            }
        }
        return bitmaps
    }

    private fun selectedVehiclesMarkers(context: Context): Map<String, Bitmap> {
        val bitmaps = HashMap<String, Bitmap>()
        // Each of the fourteen ids has its own name in the when below, so every rendered bitmap is
        // kept.
        for (markerId in listOf(
            2131231079, 2131231086, 2131231080, 2131231082, 2131231083, 2131231084, 2131231085,
            2131231081, 2131231087, 2131231089, 2131231090, 2131231091, 2131231092, 2131231088,
        )) {
            val bitmap = selectedMarkerBitmap(context, markerId)
            val name = when (markerId) {
                2131231079 -> "selected-bike"
                2131231080 -> "selected-bike-electric-0"
                2131231081 -> "selected-bike-electric-100"
                2131231082 -> "selected-bike-electric-20"
                2131231083 -> "selected-bike-electric-40"
                2131231084 -> "selected-bike-electric-60"
                2131231085 -> "selected-bike-electric-80"
                2131231086 -> "selected-bike-childseat"
                2131231087 -> "selected-bike-childseat-electric-0"
                2131231088 -> "selected-bike-childseat-electric-100"
                2131231089 -> "selected-bike-childseat-electric-20"
                2131231090 -> "selected-bike-childseat-electric-40"
                2131231091 -> "selected-bike-childseat-electric-60"
                2131231092 -> "selected-bike-childseat-electric-80"
                else -> null
            }
            if (name != null) {
                bitmaps[name] = bitmap
            }
        }
        return bitmaps
    }

    private fun emptyVehiclesMarkers(context: Context): Map<String, Bitmap> {
        val bitmaps = HashMap<String, Bitmap>()
        // The small marker is drawn from the layout as inflated, with no icon or colour bound,
        // under the single key small.
        val binding = MarkerSmallBinding.inflate(LayoutInflater.from(context))
        bitmaps["small"] = viewToBitmap(binding.root)
        return bitmaps
    }

    private fun largeMarkerBitmap(context: Context, @DrawableRes markerId: Int): Bitmap {
        val binding = MarkerLargeBinding.inflate(LayoutInflater.from(context))
        // The large and selected markers use the same colour resource; only the drawable differs.
        binding.icon = ContextCompat.getDrawable(context, markerId)
        binding.color = ContextCompat.getColor(context, 2131100505)
        // Applies the bound icon and colour at once. Otherwise data binding would apply them
        // later, and the bitmap would be drawn without them.
        binding.executePendingBindings()
        return viewToBitmap(binding.root)
    }

    private fun selectedMarkerBitmap(context: Context, @DrawableRes markerId: Int): Bitmap {
        val binding = MarkerSelectedBinding.inflate(LayoutInflater.from(context))
        binding.icon = ContextCompat.getDrawable(context, markerId)
        binding.color = ContextCompat.getColor(context, 2131100505)
        binding.executePendingBindings()
        return viewToBitmap(binding.root)
    }

    // Lays out the detached view at its measured size and draws it onto a transparent bitmap.
    private fun viewToBitmap(view: View): Bitmap {
        // A spec of 0 is MeasureSpec UNSPECIFIED, so the view measures to its own preferred size.
        // That size then sets both the layout bounds and the bitmap size, and a zero width or
        // height would make createBitmap throw.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0)
        view.draw(Canvas(bitmap))
        return bitmap
    }

}
