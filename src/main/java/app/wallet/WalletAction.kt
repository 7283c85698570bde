/*
 * Each constant is the WalletButtonAction value itself, so comparing it with a WalletButtonAction
 * works directly. The constant names differ from the values they hold.
 */
package app.wallet

/**
 * The wallet panel's button actions under the names the payment method view model uses, as
 * PaymentEventHandler routes them: the top-up button opens the top-up screen (EnableWallet), the
 * enable button runs the view model's payOrders (PayUnpaidOrders), the disable button asks to
 * confirm (DeletePaymentMethod).
 */
object WalletAction {
    val WALLET_TOP_UP = WalletButtonAction.EnableWallet
    val WALLET_ENABLE = WalletButtonAction.PayUnpaidOrders
    val WALLET_DISABLE = WalletButtonAction.DeletePaymentMethod
}
