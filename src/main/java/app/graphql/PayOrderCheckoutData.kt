/*
 * Mutation result holding the non-null payOrderCheckout payload; toString labels it Data.
 */
package app.graphql

data class PayOrderCheckoutData(
  val payOrderCheckout: PayOrderCheckout,
) : com.apollographql.apollo3.api.Mutation.Data {
  override fun toString(): String = "Data(payOrderCheckout=$payOrderCheckout)"
}
