/*
 * Query data holding a nullable list whose entries may themselves be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DockGroupVehiclesData(
  val dockGroupVehicles: List<DockGroupVehicle?>?
) : Query.Data {
  override fun toString(): String = "Data(dockGroupVehicles=$dockGroupVehicles)"
}
