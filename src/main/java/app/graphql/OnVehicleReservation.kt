/*
 * Vehicle reservation case, pairing the type name with the fields read through
 * VehicleReservationFields.
 */
package app.graphql

import app.account.data.VehicleReservationFields

data class OnVehicleReservation(
    val __typename: String,
    val vehicleReservationFields: VehicleReservationFields,
)
