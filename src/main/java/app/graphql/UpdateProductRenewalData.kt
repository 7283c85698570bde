/*
 * Mutation response root whose updateProductRenewal result is non-nullable and always present.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UpdateProductRenewalData(
  val updateProductRenewal: UpdateProductRenewal
) : Mutation.Data {
  override fun toString(): String = "Data(updateProductRenewal=$updateProductRenewal)"
}
