/*
 * Query result wrapping a nullable currentUser; toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserData(
        val currentUser: CurrentUser?
): Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
