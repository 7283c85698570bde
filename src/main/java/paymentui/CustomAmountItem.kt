/*
 * The typed-amount choice, which adds mutable entry state to the fields of AmountItem.
 */
package paymentui

/**
 * The amount the rider types in; enabled while the custom option is chosen. error and
 * validationMessage say whether the amount is outside the minimum and maximum.
 */
class CustomAmountItem(
    selected: Boolean,
    amount: Double,
    id: Int,
    currency: String,
) : AmountItem(selected, amount, id, currency) {

    /**
     * This starts false in every new instance; only copy carries the existing value over.
     */
    var enabled: Boolean = false

    /** A primary item would show the total of the selected presets; the typed amount stands instead. */
    val isPrimary: Boolean = false

    var error: Boolean = false

    var validationMessage: String = ""

    /** This item with another selection; its entered state (enabled, error, message) is kept. */
    fun copy(selected: Boolean = this.selected): CustomAmountItem =
        CustomAmountItem(selected, amount, id, currency).also {
            // These are set after construction because the constructor takes no parameters for
            // them. Without these lines, a copy would come back disabled and without its error
            // state.
            it.enabled = enabled
            it.error = error
            it.validationMessage = validationMessage
        }
}
