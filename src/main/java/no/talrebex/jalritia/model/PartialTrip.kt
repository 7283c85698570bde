/*
 * Builds a reduced trip snapshot from a remote trip, wrapping the id and deriving the status from
 * the remote user vehicle state.
 */
package no.talrebex.jalritia.model

import app.graphql.Trip4

data class PartialTrip(
    val id: TripId,
    val tripStatus: Trip.TripStatus,
    val durationInSeconds: Long,
    val rentalDetails: RentalDetails,

    /** The battery status of the vehicle associated with the trip. */
    val vehicleBatteryCharge: Int? = null
) {
    companion object {
        fun fromRemote(partialTrip: Trip4): PartialTrip {
            // A missing remote duration becomes 0 seconds, and a missing vehicle leaves
            // vehicleBatteryCharge null.
            return PartialTrip(
                id = TripId(partialTrip.id),
                tripStatus = Trip.TripStatus.fromRemoteUserVehicleState(partialTrip.userVehicleState),
                durationInSeconds = partialTrip.duration?.toLong() ?: 0,
                rentalDetails = RentalDetails.fromRemote(partialTrip.rentalDetails),
                vehicleBatteryCharge = partialTrip.vehicle?.batteryCharge
            )
        }
    }
}
