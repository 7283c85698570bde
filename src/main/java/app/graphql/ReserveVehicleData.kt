package app.graphql

data class ReserveVehicleData(
  val reserveVehicle: ReserveVehicle,
) : l3.x_2 {
  /**
   * Reports the generic name Data, not ReserveVehicleData, in logs.
   */
  override fun toString(): String = "Data(reserveVehicle=$reserveVehicle)"
}
