/*
 * Wraps an OnVehicleReservation under a typename string; equals compares identity, type and then
 * both fields in turn, and hashCode folds the same two fields with the usual 31 multiplier,
 * keeping it consistent with equals.
 */
package app.account.data

class CurrentVehicleReservation(
  val typename: String,
  val onVehicleReservation: OnVehicleReservation
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CurrentVehicleReservation) return false
    if (typename != other.typename) return false
    if (onVehicleReservation != other.onVehicleReservation) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + onVehicleReservation.hashCode()
    return result
  }

  override fun toString(): String = "CurrentVehicleReservation(__typename=$typename, onVehicleReservation=$onVehicleReservation)"
}
