/*
 * Describes the VirtuallyCapableVehicleCount GraphQL query for Apollo. It takes a required dock
 * group id and vehicle category and parses the reply through VirtuallyCapableVehicleCountAdapter
 * into VirtuallyCapableVehicleCount.
 */
package app.graphql

import app.graphql.adapters.VirtuallyCapableVehicleCountAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import no.talrebex.jalritia.type.VehicleCategory2

data class VirtuallyCapableVehicleCountQuery(
  val dockGroupId: String,
  val vehicleCategory: VehicleCategory2,
) : Query<VirtuallyCapableVehicleCount> {
  override fun adapter(): Adapter<VirtuallyCapableVehicleCount> = VirtuallyCapableVehicleCountAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("dockGroupId")
    StringAdapter.toJson(writer, customScalarAdapters,
        this@VirtuallyCapableVehicleCountQuery.dockGroupId)
    writer.name("vehicleCategory")
    // The enum goes out as its rawValue string, written directly with no adapter, so that text
    // must match a value of the server's VehicleCategory2 enum.
    writer.value(this@VirtuallyCapableVehicleCountQuery.vehicleCategory.rawValue)
  }

  override fun id(): String =
      "1a16fb972511aae51645aff4c8029b9e03d4c9769ef14adeff3bb2aff10af950"

  /**
   * The root field returns a scalar count, so the query has no subselection and no fragments.
   */
  override fun document(): String =
      "query VirtuallyCapableVehicleCount(\$dockGroupId: ID!, \$vehicleCategory: VehicleCategory2!) { virtuallyCapableVehicleCount(dockGroupId: \$dockGroupId, vehicleCategory: \$vehicleCategory) }"

  override fun name(): String = "VirtuallyCapableVehicleCount"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
