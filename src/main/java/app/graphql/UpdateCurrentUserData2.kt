/*
 * Mutation result that holds the updated user, which may be null. Equality and hash use only that
 * field.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

class UpdateCurrentUserData2(
    val updateCurrentUser: UpdateCurrentUser2?
) : Mutation.Data {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateCurrentUserData2) return false
        if (updateCurrentUser != other.updateCurrentUser) return false
        return true
    }

    override fun hashCode(): Int {
        // A null updateCurrentUser gives a hash of 0 through Kotlin's nullable hashCode.
        return updateCurrentUser.hashCode()
    }

    override fun toString(): String {
        return "Data(updateCurrentUser=$updateCurrentUser)"
    }
}
