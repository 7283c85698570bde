/*
 * Holds a nullable latitude and longitude pair; toString labels it Coord rather than Coord2.
 */
package app.graphql

data class Coord2(
    val lat: Double?,
    val lng: Double?,
) {
    override fun toString(): String = "Coord(lat=$lat, lng=$lng)"
}
