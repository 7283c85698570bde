/*
 * Pairs a __typename with the UserFields returned for a deletion request.
 */
package app.graphql

import app.account.data.UserFields

data class RequestUserDeletion(
    val __typename: String,
    val userFields: UserFields,
)
