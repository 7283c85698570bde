/*
 * User with its type name and UserFields fragment data.
 */
package app.graphql

import app.account.data.UserFields

data class User2(
  val __typename: String,
  val userFields: UserFields
) {
  override fun toString(): String = "User(__typename=${__typename}, userFields=$userFields)"
}
