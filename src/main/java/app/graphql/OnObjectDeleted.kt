/*
 * Holds the id returned when a removal outcome is of type ObjectDeleted.
 */
package app.graphql

data class OnObjectDeleted(
  val id: String
)
