/*
 * Update result: the type name plus the user's UserFields fragment data.
 */
package app.graphql

import app.account.data.UserFields

data class UpdateLegalConsents(
  val __typename: String,
  val userFields: UserFields
)
