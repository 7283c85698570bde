/*
 * Top-level query result with a nullable currentUser; toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserData4(
    val currentUser: CurrentUser3?,
) : Query.Data {
    override fun toString(): String {
        return "Data(currentUser=$currentUser)"
    }
}
