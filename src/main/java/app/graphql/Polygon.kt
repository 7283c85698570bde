/*
 * One polygon point, given as optional latitude and longitude values.
 */
package app.graphql

data class Polygon(
    val lat: Double?,
    val lng: Double?
)
