/*
 * Two card-button modes: none defined, or change the card.
 */
package app.wallet

/**
 * What the card button of the invoices screen does.
 */
enum class AtmFormBinding {
    UNDEFINED,
    CHANGE_CARD,
}
