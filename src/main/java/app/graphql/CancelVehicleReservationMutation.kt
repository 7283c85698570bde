/*
 * Describes the GraphQL mutation that cancels a vehicle reservation by its id. serializeVariables
 * writes that id, document() holds the operation text, and adapter() reads the response into
 * CancelVehicleReservationData. Being a data class, two instances with the same id are equal.
 */
package app.graphql

import app.graphql.adapters.CancelVehicleReservationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class CancelVehicleReservationMutation(
val id: String
) : Mutation<CancelVehicleReservationData> {
  // response adapter
  override fun adapter(): Adapter<CancelVehicleReservationData> = CancelVehicleReservationAdapter.obj(false)

  // writes the variables
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The key must match the $id variable declared in document(), and the name has to be written
    // before its value.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, id)
  }

  // operation id
  override fun id(): String = "a51278e5d90c9e70fbb01ba4f06da71fbadd82a5fb97242542f804d0f3a9e8a5"

  // operation document
  override fun document(): String = "mutation CancelVehicleReservation(\$id: ID!) { cancelVehicleReservation(reservationId: \$id) }"

  // operation name
  override fun name(): String = "CancelVehicleReservation"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
