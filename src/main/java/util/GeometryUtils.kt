package util

import app.currency.isLocationInPolygon
import com.mapbox.geojson.Point
import no.talrebex.jalritia.model.UserLocation

/**
 * Geometry checks on the rider's location.
 */
object GeometryUtils {

    /** Whether [location] lies inside [polygon]; an unknown location is never inside. */
    @JvmStatic
    fun isInside(location: UserLocation, polygon: List<Point>): Boolean =
        isLocationInPolygon(location, ArrayList(polygon))
}
