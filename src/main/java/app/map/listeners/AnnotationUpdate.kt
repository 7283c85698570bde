package app.map.listeners

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/**
 * A diff of station markers, keyed by point.
 */
data class AnnotationUpdate(
    val removedCircles: List<Point>,
    val updatedCircles: List<Pair<Point, CircleAnnotationOptions>>,
    val addedCircles: List<CircleAnnotationOptions>,
    val removedPoints: List<Point>,
    val updatedPoints: List<Pair<Point, PointAnnotationOptions>>,
    val addedPoints: List<PointAnnotationOptions>,
)
