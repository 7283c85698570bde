/*
 * Trip snapshot holding an id, a nullable vehicle state, a duration, a battery, and the rental
 * details; the toString prints it under the name Trip.
 */
package app.graphql

import app.request.VehicleStatus

data class Trip4(
    val id: String,
    val userVehicleState: VehicleStatus?,
    val duration: Int?,
    val vehicle: VehicleBattery?,
    val rentalDetails: RentalDetails2
) {
    override fun toString() =
        "Trip(id=$id, userVehicleState=$userVehicleState, duration=$duration, vehicle=$vehicle, rentalDetails=$rentalDetails)"
}
