/*
 * Two choices for the second button: no defined action, or changing the card.
 */
package app.wallet

/**
 * What the second button of the orders screen does.
 */
enum class SecondaryAction {
    UNDEFINED,
    CHANGE_CARD,
}
