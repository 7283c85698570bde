/*
 * A banner button deletes, changes or adds a payment method.
 */
package app.wallet

/**
 * What a button of the payment card banner does.
 */
enum class BannerButtonAction {
    DeletePaymentMethod,
    ChangePaymentMethod,
    AddPaymentMethod,
}
