/*
 * Names the actions the payment button can take, with UNDEFINED as the first, ordinal-zero value.
 */
package app.wallet

/**
 * What the payment button of the orders screen does.
 */
enum class PaymentAction {
    UNDEFINED,
    ADD_CARD,
    CHANGE_CARD,
    PAYOFF,
}
