/*
 * Holds latitude and longitude as Apollo Optional values, each absent or present and possibly
 * null.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class Coordinate(val lat: Optional<Double?>, val lng: Optional<Double?>) {
    override fun toString(): String = "Coordinate(lat=${this.lat}, lng=${this.lng})"
}
