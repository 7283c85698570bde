/*
 * Mutation result holding the non-null endTrip payload; toString labels it Data.
 */
package app.graphql

data class EndTripData(
  val endTrip: EndTrip,
) : com.apollographql.apollo3.api.Mutation.Data {
  override fun toString(): String = "Data(endTrip=$endTrip)"
}
