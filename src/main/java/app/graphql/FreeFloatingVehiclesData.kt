package app.graphql

import com.apollographql.apollo3.api.Query

/**
 * toString prints Data, matching the naming of the other Query.Data results.
 */
data class FreeFloatingVehiclesData(val freeFloatingVehicles: List<FreeFloatingVehicle>) : Query.Data {
  override fun toString(): String = "Data(freeFloatingVehicles=$freeFloatingVehicles)"
}
