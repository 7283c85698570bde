package app.map.listeners

import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets

/**
 * Camera bounds to fit: the points and the padding around them.
 */
data class CameraCoordinates(
    val coordinates: List<Point>,
    val padding: EdgeInsets,
)
