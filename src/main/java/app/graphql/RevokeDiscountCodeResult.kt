package app.graphql

import com.apollographql.apollo3.api.Mutation

/**
 * toString prints the wrapper as Data, like the other Mutation.Data results.
 */
data class RevokeDiscountCodeResult(val revokeDiscountCode: RevokeDiscountCode) : Mutation.Data {
  override fun toString(): String = "Data(revokeDiscountCode=$revokeDiscountCode)"
}
