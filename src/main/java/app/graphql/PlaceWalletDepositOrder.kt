/*
 * Holds the type name plus nullable order and deposit-error branch data.
 */
package app.graphql

data class PlaceWalletDepositOrder(
  val __typename: String,
  val onOrder: OnOrder2?,
  val onWalletDepositOrderError: OnWalletDepositOrderError?,
)
