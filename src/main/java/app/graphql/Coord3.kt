/*
 * Holds a nullable latitude and longitude that print under the name Coord.
 */
package app.graphql

data class Coord3(val lat: Double?, val lng: Double?) {
    override fun toString() = "Coord(lat=$lat, lng=$lng)"
}
