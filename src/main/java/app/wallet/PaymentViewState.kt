/*
 * Three display states; HIDDEN_FOR_PROGRESS is kept apart from plain HIDDEN.
 */
package app.wallet

/**
 * Whether the payment section of the orders screen shows.
 */
enum class PaymentViewState {
    HIDDEN,
    VISIBLE,
    HIDDEN_FOR_PROGRESS,
}
