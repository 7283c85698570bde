/*
 * Wraps a single non-null Coordinates value under the location field.
 */
package app.account.data

data class LocationData(val location: Coordinates) {
    override fun toString(): String = "Location(location=$location)"
}
