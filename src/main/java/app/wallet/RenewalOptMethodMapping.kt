/*
 * Gives card banner button actions constant names, so the view model can use those names for them.
 */
package app.wallet

/**
 * The card banner's button actions under the names the payment method view model uses.
 */
object RenewalOptMethodMapping {
    val CARD_CHANGE = BannerButtonAction.ChangePaymentMethod
    val CARD_DELETE = BannerButtonAction.DeletePaymentMethod
    val CARD_ADD = BannerButtonAction.AddPaymentMethod
}
