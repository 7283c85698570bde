/*
 * Describes starting a trip with a given vehicle; subscription and vehicle ids are required, and
 * location is Optional.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class StartTripWithVehicleInput(val subscriptionId: String, val vehicleId: String, val location: Optional<Location2?>) {
    override fun toString(): String = "StartTripWithVehicleInput(subscriptionId=${this.subscriptionId}, vehicleId=${this.vehicleId}, location=${this.location})"
}
