/*
 * Holds the nullable Boolean returned by the logOutFromApp mutation.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class LogOutFromAppData(
        val logOutFromApp: Boolean?
): Mutation.Data {
    override fun toString(): String = "Data(logOutFromApp=$logOutFromApp)"
}
