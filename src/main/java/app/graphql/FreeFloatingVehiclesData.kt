package app.graphql

import l3.x_2

/**
 * toString prints Data, matching the naming of the other x_2 results.
 */
data class FreeFloatingVehiclesData(val freeFloatingVehicles: List<FreeFloatingVehicle>) : x_2 {
  override fun toString(): String = "Data(freeFloatingVehicles=$freeFloatingVehicles)"
}
