/*
 * Holds a trip id, and toString prints it under the name CurrentTrip.
 */
package app.graphql

data class CurrentTrip2(
  val id: String,
) {
  override fun toString(): String = "CurrentTrip(id=$id)"
}
