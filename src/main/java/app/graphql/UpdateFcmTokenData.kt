/*
 * Holds the nullable Boolean returned by the updateFCMToken mutation.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UpdateFcmTokenData(
		val updateFCMToken: Boolean?
): Mutation.Data {
	override fun toString(): String = "Data(updateFCMToken=$updateFCMToken)"
}
