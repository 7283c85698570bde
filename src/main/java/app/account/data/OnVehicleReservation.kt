/*
 * Wraps a VehicleReservation2, held in vehicleReservationFields, under a typename string, with
 * equals and hashCode over both fields so instances behave as values in sets and maps.
 */
package app.account.data

class OnVehicleReservation(
  val typename: String,
  val vehicleReservationFields: VehicleReservation2
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnVehicleReservation) return false
    if (typename != other.typename) return false
    if (vehicleReservationFields != other.vehicleReservationFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + vehicleReservationFields.hashCode()
    return result
  }

  /**
   * Prints typename under the key __typename.
   */
  override fun toString(): String = "OnVehicleReservation(__typename=$typename, vehicleReservationFields=$vehicleReservationFields)"
}
