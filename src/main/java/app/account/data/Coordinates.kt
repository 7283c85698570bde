/*
 * Holds a latitude and longitude pair, either of which may be null.
 */
package app.account.data

data class Coordinates(
    val lat: Double?,
    val lng: Double?
) {
    override fun toString(): String = "Location1(lat=$lat, lng=$lng)"
}
