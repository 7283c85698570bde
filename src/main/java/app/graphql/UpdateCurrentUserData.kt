/*
 * Mutation result wrapping a nullable updateCurrentUser; toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UpdateCurrentUserData(
        val updateCurrentUser: UpdateCurrentUser?
): Mutation.Data {
    override fun toString(): String = "Data(updateCurrentUser=$updateCurrentUser)"
}
