/*
 * Mutation response root whose detachPartnerAccount field is non-nullable and so always present.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class DetachPartnerAccountData(
  val detachPartnerAccount: DetachPartnerAccount
) : Mutation.Data {
  override fun toString(): String = "Data(detachPartnerAccount=$detachPartnerAccount)"
}
