/*
 * Holds an address and/or coordinate. The two factories copy only the address from a trip's start
 * or end location and return null for a null input.
 */
package no.talrebex.jalritia.model

import app.account.data.EndLocation
import app.account.data.StartLocation

data class VehicleLocation(
    val address: String? = null,
    val coordinate: Coord? = null,
) {
    companion object {
        fun fromStartLocation(location: StartLocation?): VehicleLocation? =
            location?.let { VehicleLocation(address = it.address) }

        fun fromEndLocation(location: EndLocation?): VehicleLocation? =
            location?.let { VehicleLocation(address = it.address) }
    }
}
