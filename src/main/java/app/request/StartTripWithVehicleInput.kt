package app.request

import values.Optional

/**
 * location is Optional but has no default, so callers must pass it explicitly.
 */
data class StartTripWithVehicleInput(val subscriptionId: String, val vehicleId: String, val location: Optional) {
    override fun toString(): String = "StartTripWithVehicleInput(subscriptionId=${this.subscriptionId}, vehicleId=${this.vehicleId}, location=${this.location})"
}
