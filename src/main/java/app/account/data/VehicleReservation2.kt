package app.account.data

/**
 * The vehicleReservationFields fragment is VehicleReservationFields.
 */
typealias VehicleReservation2 = VehicleReservationFields
