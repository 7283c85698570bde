/*
 * The sealed base of CardItem and CustomAmountItem. selected and amount are mutable, and
 * isSelected and text only read selected and currency.
 */
package paymentui

/**
 * One choice of the top-up amount list: a preset card or the custom amount. id is the option
 * slot on the screen; currency is the formatted amount shown.
 */
sealed class AmountItem(
    var selected: Boolean,
    var amount: Double,
    val id: Int,
    val currency: String,
) {
    val isSelected: Boolean get() = selected

    val text: String get() = currency
}
