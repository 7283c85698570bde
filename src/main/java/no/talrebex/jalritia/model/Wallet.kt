/*
 * Copies the enabled flag, currency and balance from the remote wallet's walletFields into a plain
 * model.
 */
package no.talrebex.jalritia.model

data class Wallet(
    val enabled: Boolean,
    val currency: String,
    val balance: Double
) {
    companion object {
        fun from(wallet: app.account.data.Wallet2): Wallet {
            val w = wallet.walletFields
            return Wallet(
                enabled = w.enabled,
                currency = w.currency,
                balance = w.balance
            )
        }
    }
}
