/*
 * Mutation result holding the non-null reserveVehicle payload; toString labels it Data.
 */
package app.graphql

data class ReserveVehicleData(
  val reserveVehicle: ReserveVehicle,
) : com.apollographql.apollo3.api.Mutation.Data {
  override fun toString(): String = "Data(reserveVehicle=$reserveVehicle)"
}
