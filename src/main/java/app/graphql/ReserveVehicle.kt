/*
 * Reservation reply holding its __typename and one nullable field per outcome: a reservation, or
 * an availability, limit or timing error.
 */
package app.graphql

data class ReserveVehicle(
    val __typename: String,
    val onVehicleReservation: OnVehicleReservation?,
    val onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError?,
    val onReservationLimitError: OnReservationLimitError?,
    val onReservationTimingError: OnReservationTimingError?,
)
