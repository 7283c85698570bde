package app.graphql

data class PayOrderCheckoutData(
  val payOrderCheckout: PayOrderCheckout,
) : l3.x_2 {
  /**
   * Logged as Data(...), without the PayOrderCheckoutData class name.
   */
  override fun toString(): String = "Data(payOrderCheckout=$payOrderCheckout)"
}
