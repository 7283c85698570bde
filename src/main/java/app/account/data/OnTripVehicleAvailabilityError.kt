/*
 * Holds a vehicle availability error code together with a vehicle id that may be null.
 */
package app.account.data

import app.request.VehicleAvailabilityErrorCode

data class OnTripVehicleAvailabilityError (
  val vehicleAvailabilityErrorCode : VehicleAvailabilityErrorCode,
  val vehicleId : String?
)
