package app.request

import values.Optional

/**
 * Both coordinates are Optional and neither has a default, so each must be supplied.
 */
data class Coordinate(val lat: Optional, val lng: Optional) {
    override fun toString(): String = "Coordinate(lat=${this.lat}, lng=${this.lng})"
}
