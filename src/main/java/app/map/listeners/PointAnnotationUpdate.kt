package app.map.listeners

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/**
 * A diff of vehicle markers, keyed by point.
 */
data class PointAnnotationUpdate(
    val removed: List<Point>,
    val updated: List<Pair<Point, PointAnnotationOptions>>,
    val added: List<PointAnnotationOptions>,
)
