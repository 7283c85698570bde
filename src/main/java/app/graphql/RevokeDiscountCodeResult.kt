package app.graphql

import l3.x_2

/**
 * toString prints the wrapper as Data, like the other x_2 results.
 */
data class RevokeDiscountCodeResult(val revokeDiscountCode: RevokeDiscountCode) : x_2 {
  override fun toString(): String = "Data(revokeDiscountCode=$revokeDiscountCode)"
}
