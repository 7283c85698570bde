/*
 * What the banner offers: nothing, add a card, change the card, or pay now.
 */
package app.wallet

/**
 * What the wallet banner of the invoices screen offers: add a card, change it, or pay now.
 */
enum class DialogType {
    UNDEFINED,
    ADD_CARD,
    CHANGE_CARD,
    PAY_NOW,
}
