package app.graphql

import app.graphql.adapters.VirtuallyCapableVehicleCountAdapter
import no.talrebex.jalritia.type.VehicleCategory2

data class VirtuallyCapableVehicleCountQuery(
  val dockGroupId: String,
  val vehicleCategory: VehicleCategory2,
) : l3.B_2<l3.x_2> {
  override fun a(): l3.w_2<l3.x_2> = l3.c_2.b(VirtuallyCapableVehicleCountAdapter, false)

  override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2) {
    writer.j0("dockGroupId")
    l3.c_2.a.b(writer, customScalarAdapters,
        this@VirtuallyCapableVehicleCountQuery.dockGroupId)
    writer.j0("vehicleCategory")
    // The enum goes out as its rawValue string. Both variables are non-null in the document, so
    // both are always written.
    writer.v(this@VirtuallyCapableVehicleCountQuery.vehicleCategory.rawValue)
  }

  override fun c(): String =
      "1a16fb972511aae51645aff4c8029b9e03d4c9769ef14adeff3bb2aff10af950"

  override fun d(): String =
      "query VirtuallyCapableVehicleCount(\$dockGroupId: ID!, \$vehicleCategory: VehicleCategory2!) { virtuallyCapableVehicleCount(dockGroupId: \$dockGroupId, vehicleCategory: \$vehicleCategory) }"

  override fun e(): String = "VirtuallyCapableVehicleCount"
}
