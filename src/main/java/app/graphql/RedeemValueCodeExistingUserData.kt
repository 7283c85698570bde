/*
 * Carries the redeemValueCodeExisitingUser result of a mutation, printed by toString under that
 * same field name.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class RedeemValueCodeExistingUserData(
		val redeemValueCodeExisitingUser: RedeemValueCodeExisitingUserData
): Mutation.Data {
	override fun toString(): String = "Data(redeemValueCodeExisitingUser=$redeemValueCodeExisitingUser)"
}
