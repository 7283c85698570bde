// A plain stand-in of the Mapbox SDK (geojson), which is not served here: only the members the app calls.
package com.mapbox.geojson

/** A position; equal coordinates make equal points (the app keys maps by point). */
class Point private constructor(private val longitude: Double, private val latitude: Double) {

    fun longitude(): Double = longitude

    fun latitude(): Double = latitude

    override fun equals(other: Any?): Boolean =
        other is Point && other.longitude == longitude && other.latitude == latitude

    override fun hashCode(): Int = 31 * longitude.hashCode() + latitude.hashCode()

    override fun toString(): String = "Point(lng=$longitude, lat=$latitude)"

    companion object {
        @JvmStatic
        fun fromLngLat(longitude: Double, latitude: Double): Point = Point(longitude, latitude)
    }
}

/** Rings of points: the first is the outer ring. */
class Polygon private constructor(private val coordinates: List<List<Point>>) {

    fun coordinates(): List<List<Point>> = coordinates

    companion object {
        @JvmStatic
        fun fromLngLats(coordinates: List<List<Point>>): Polygon = Polygon(coordinates)
    }
}
