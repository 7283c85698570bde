package app.graphql

import app.account.data.VehicleReservation2

/**
 * The reservation branch of ReserveVehicle. It carries the vehicleReservationFields fragment data.
 */
data class OnVehicleReservation(
    val __typename: String,
    val vehicleReservationFields: VehicleReservation2,
)
