/*
 * Query result that holds the current user, which may be null, and is compared by that user.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

class CurrentUserData3(val currentUser: CurrentUser2?) : Query.Data {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentUserData3) return false
        if (currentUser != other.currentUser) return false
        return true
    }

    override fun hashCode(): Int {
        // A null user hashes to 0. Otherwise the result equals currentUser.hashCode(), because
        // CurrentUser2 hashes only paginatedOrders.
        var hash = 0
        currentUser?.let {
            hash = it.paginatedOrders.hashCode()
        }
        return hash
    }

    override fun toString(): String {
        return "Data(currentUser=$currentUser)"
    }
}
