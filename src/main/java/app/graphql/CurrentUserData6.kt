/*
 * Query result wrapping a current user that may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserData6(
    val currentUser: CurrentUser5?,
) : Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
