/*
 * Holds the purchase button's visibility, action, text and enabled flag for the screen to apply.
 */
package app.purchase

import domain.TextWithFormat

/**
 * The purchase button: shown or not, what it does and its text. The partner part uses the
 * two-flag form (shown, enabled).
 */
data class PurchaseButtonState(
    val isVisible: Boolean,
    val actionType: PurchaseButtonActionType = PurchaseButtonActionType.COMPLETE_PURCHASE,
    val text: TextWithFormat = TextWithFormat(),
    val isEnabled: Boolean = true,
) {
    /**
     * In the two-flag form, the action defaults to completing the purchase and the text is empty.
     */
    constructor(isVisible: Boolean, isEnabled: Boolean) :
        this(isVisible, PurchaseButtonActionType.COMPLETE_PURCHASE, TextWithFormat(), isEnabled)
}
