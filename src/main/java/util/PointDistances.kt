package util

import app.currency.distanceBetween
import com.mapbox.geojson.Point

/** The distance in whole metres from this point to [other]. */
fun Point.distanceTo(other: Point): Int = distanceBetween(other)
