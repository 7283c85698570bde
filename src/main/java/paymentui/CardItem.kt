/*
 * A preset amount whose copy can change only the selection.
 */
package paymentui

/**
 * A preset top-up amount.
 */
class CardItem(
    selected: Boolean,
    amount: Double,
    id: Int,
    currency: String,
) : AmountItem(selected, amount, id, currency) {
    /**
     * The copy keeps amount, id and currency, and changes selected only if one is given.
     */
    fun copy(selected: Boolean = this.selected): CardItem = CardItem(selected, amount, id, currency)
}
