/*
 * Holds a user as the UserFields fragment plus __typename; hashCode combines both, so hashes 2 and
 * 5 give 2*31+5 = 67.
 */
package app.graphql

import app.account.data.UserFields

data class User3(
    val userFields: UserFields,
    val __typename: String,
) {
    override fun hashCode(): Int {
        return __typename.hashCode() * 31 + userFields.hashCode()
    }

    override fun toString(): String {
        return "User(__typename=$__typename, userFields=$userFields)"
    }
}
