/*
 * Pairs a wallet's typename with its WalletFields; toString labels it Wallet.
 */
package app.account.data

data class Wallet2(
    val typename: String,
    val walletFields: WalletFields
) {
    override fun toString(): String = "Wallet(__typename=$typename, walletFields=$walletFields)"
}
