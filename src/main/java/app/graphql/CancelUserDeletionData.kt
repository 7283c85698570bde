/*
 * Carries the cancelUserDeletion result of a mutation, printed by toString as Data(...).
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class CancelUserDeletionData(
		val cancelUserDeletion: CancelUserDeletion
): Mutation.Data {
	override fun toString(): String = "Data(cancelUserDeletion=$cancelUserDeletion)"
}
