/*
 * Mutation data root that wraps the requestUserDeletion result; toString prints it as Data.
 */
package app.graphql

data class RequestUserDeletionData(
    val requestUserDeletion: RequestUserDeletion,
) : com.apollographql.apollo3.api.Mutation.Data {
    override fun toString(): String = "Data(requestUserDeletion=$requestUserDeletion)"
}
