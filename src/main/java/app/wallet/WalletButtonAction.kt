/*
 * Three button actions; WalletAction exposes each under a constant name.
 */
package app.wallet

/**
 * What a button of the wallet card does.
 */
enum class WalletButtonAction {
    EnableWallet,
    PayUnpaidOrders,
    DeletePaymentMethod,
}
