/*
 * Holds a latitude and longitude pair, converting it to and from Mapbox points and building it
 * from several GraphQL location types.
 */
package no.talrebex.jalritia.model

import com.mapbox.geojson.Point

import app.account.data.VehicleLocationFields
import app.graphql.Coord3
import app.graphql.LockFence
import app.graphql.RequestFence

data class Coord(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    /**
     * Mapbox takes longitude first, so the arguments are in the reverse order of the fields.
     */
    fun asPoint(): Point {
        return Point.fromLngLat(longitude, latitude)
    }

    companion object {
        fun fromPoint(point: Point): Coord =
            Coord(
                latitude = point.latitude(),
                longitude = point.longitude()
            )

        /**
         * A missing lat or lng becomes 0.0 on its own, so lat 59.9 with no lng gives Coord(59.9,
         * 0.0) rather than failing.
         */
        fun fromLockFence(lockFence: LockFence): Coord =
            Coord(
                latitude = lockFence.lat ?: 0.0,
                longitude = lockFence.lng ?: 0.0
            )

        fun fromRequestFence(requestFence: RequestFence): Coord =
            Coord(
                latitude = requestFence.lat ?: 0.0,
                longitude = requestFence.lng ?: 0.0
            )

        /**
         * Returns null when the input or either coordinate is missing, instead of substituting
         * zero.
         */
        fun fromDockGroupCoord(dockGroupCoord: Coord3?): Coord? {
            if (dockGroupCoord == null) return null
            val lat = dockGroupCoord.lat ?: return null
            val lng = dockGroupCoord.lng ?: return null
            return Coord(latitude = lat, longitude = lng)
        }

        /**
         * Null only when the vehicle location or its inner location is absent; after that, a
         * missing lat or lng becomes 0.0.
         */
        fun fromVehicleLocation(vehicleLocation: VehicleLocationFields?): Coord? {
            val vlocation = vehicleLocation ?: return null
            val location = vlocation.location ?: return null
            val coord = location.location
            return Coord(
                latitude = coord.lat ?: 0.0,
                longitude = coord.lng ?: 0.0
            )
        }
    }
}
