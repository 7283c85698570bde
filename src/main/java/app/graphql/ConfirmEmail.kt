/*
 * Pairs a GraphQL __typename string with a UserFields value.
 */
package app.graphql

import app.account.data.UserFields

data class ConfirmEmail(
    val __typename: String,
    val userFields: UserFields,
)
