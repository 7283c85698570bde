/*
 * Holds a wallet's enabled flag, balance amount and currency string.
 */
package app.account.data

data class WalletFields(
  val enabled: Boolean,
  val balance: Double,
  val currency: String
)
