/*
 * Models the rider's position as a sealed class in which DefinedUserLocation holds a fix and
 * UnknownUserLocation stands for none. from turns an Android Location into either one. The
 * freshness and accuracy checks test the type first, so both are always false for the unknown
 * case.
 */
package no.talrebex.jalritia.model

import com.mapbox.geojson.Point

/**
 * The rider's last known location, or none.
 */
sealed class UserLocation {
    /**
     * Returns null only for the unknown location.
     */
    abstract fun asPoint(): Point?

    /**
     * A fix is fresh when it is at most two minutes old, or 30 seconds when [strict].
     */
    fun isFresh(strict: Boolean = false): Boolean =
        this is DefinedUserLocation && System.currentTimeMillis() - time <= if (strict) 30_000L else 120_000L

    /**
     * A fix is accurate when its accuracy radius is at most 50 m.
     */
    fun isAccurate(): Boolean = this is DefinedUserLocation && accuracy <= 50f

    companion object {
        /** The fix of [location]: its position, accuracy, time and altitude when it has one; unknown for null. */
        @JvmStatic
        fun from(location: android.location.Location?): UserLocation =
            if (location == null) {
                UnknownUserLocation
            } else {
                // time is the Location's epoch milliseconds, which isFresh compares with
                // System.currentTimeMillis. For example, a fix 90 s old is fresh (90000 ≤ 120000)
                // but not strictly fresh (90000 > 30000).
                DefinedUserLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    accuracy = location.accuracy,
                    time = location.time,
                    altitude = if (location.hasAltitude()) location.altitude else null,
                )
            }
    }
}

data class DefinedUserLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val time: Long,
    val altitude: Double? = null,
) : UserLocation() {
    /**
     * Point.fromLngLat takes longitude first, so the order is the reverse of the fields.
     */
    override fun asPoint(): Point = Point.fromLngLat(longitude, latitude)
}

object UnknownUserLocation : UserLocation() {
    override fun asPoint(): Point? = null
}
