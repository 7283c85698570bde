/*
 * Holds the non-null message and description of a wallet deposit order error.
 */
package app.graphql

data class OnWalletDepositOrderError(
  val message: String,
  val description: String,
)
