/*
 * Holds a type name, a nullable current trip and the userFields data; toString labels it
 * CurrentUser.
 */
package app.graphql

import app.account.data.UserFields

data class CurrentUser4(
  val __typename: String,
  val currentTrip: CurrentTrip2?,
  val userFields: UserFields,
) {
  override fun toString(): String =
      "CurrentUser(__typename=$__typename, currentTrip=$currentTrip, userFields=$userFields)"
}
