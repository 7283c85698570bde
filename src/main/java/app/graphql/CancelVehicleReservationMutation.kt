package app.graphql

import app.graphql.adapters.CancelVehicleReservationAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * Data class, so equality covers id. The property is id, but the document passes it on as
 * reservationId.
 */
data class CancelVehicleReservationMutation(
val id: String
) : u_2 {
  // response adapter
  override fun a(): w_2 = c_2.b(CancelVehicleReservationAdapter, false)

  // writes the variables
  override fun b(writer: e_2, customScalarAdapters: k_2) {
    // The key must stay "id" to match $id in the document, even though the server argument is
    // reservationId.
    writer.j0("id")
    c_2.a.b(writer, customScalarAdapters, id)
  }

  // operation id
  override fun c(): String = "a51278e5d90c9e70fbb01ba4f06da71fbadd82a5fb97242542f804d0f3a9e8a5"

  // operation document
  override fun d(): String = "mutation CancelVehicleReservation(\$id: ID!) { cancelVehicleReservation(reservationId: \$id) }"

  // operation name
  override fun e(): String = "CancelVehicleReservation"
}
