/*
 * Holds a user's fields with the GraphQL __typename from an UpdateCurrentUser response.
 */
package app.graphql

import app.account.data.UserFields

data class UpdateCurrentUser(
        val userFields: UserFields,
        val typename: String
) {
    /**
     * Combines both properties, in line with the generated equals, which also uses both.
     */
    override fun hashCode(): Int = typename.hashCode() * 31 + userFields.hashCode()

    override fun toString(): String = "UpdateCurrentUser(__typename=$typename, userFields=$userFields)"
}
