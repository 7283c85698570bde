// A plain stand-in of the Mapbox SDK (turf), which is not served here: only the members the app calls.
package com.mapbox.turf

import com.mapbox.geojson.Point
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object TurfConstants {
    const val UNIT_KILOMETERS = "kilometers"
}

object TurfMeasurement {

    /** Great-circle (haversine) distance, on turf's earth radius of 6373 km. */
    @JvmStatic
    fun distance(point1: Point, point2: Point, units: String): Double {
        require(units == TurfConstants.UNIT_KILOMETERS) { "$units units not supported" }
        val dLat = Math.toRadians(point2.latitude() - point1.latitude())
        val dLon = Math.toRadians(point2.longitude() - point1.longitude())
        val lat1 = Math.toRadians(point1.latitude())
        val lat2 = Math.toRadians(point2.latitude())
        val a = sin(dLat / 2) * sin(dLat / 2) + sin(dLon / 2) * sin(dLon / 2) * cos(lat1) * cos(lat2)
        return 2 * atan2(sqrt(a), sqrt(1 - a)) * 6373.0
    }
}
