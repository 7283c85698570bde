package app.map.listeners

import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/**
 * The station markers last sent to the map: circles when zoomed out, points otherwise.
 */
data class AnnotationBatch(
    val circleAnnotations: List<CircleAnnotationOptions>,
    val pointAnnotations: List<PointAnnotationOptions>,
)
