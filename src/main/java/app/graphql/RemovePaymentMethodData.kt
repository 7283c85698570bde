/*
 * Mutation response root whose removePaymentMethod result is non-nullable and so always present.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class RemovePaymentMethodData(
  val removePaymentMethod: RemovePaymentMethod
) : Mutation.Data {
  override fun toString(): String = "Data(removePaymentMethod=$removePaymentMethod)"
}
