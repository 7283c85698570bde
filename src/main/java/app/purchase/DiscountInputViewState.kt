/*
 * Holds the discount-code input state for the purchase screen. A secondary constructor takes the
 * same values under other names and in another order, and three read-only properties expose the
 * primary fields under those names.
 */
package app.purchase

import domain.TextWithFormat
import app.purchase.PriceInfo

data class DiscountInputViewState(
    val showContainer: Boolean,
    val isInputEnabled: Boolean,
    val actionButtonVisibility: PriceInfo,
    val actionButtonText: TextWithFormat,
    val isActionButtonEnabled: Boolean,
    val showActionProgress: Boolean,
    val showAppliedIcon: Boolean,
) {
    /**
     * The form the purchase screen builds: input shown, input editable, action text, action enabled
     * and a deletable code (the applied icon).
     */
    constructor(
        actionText: TextWithFormat,
        discountInputVisible: Boolean,
        isInputEnabled: Boolean,
        actionButtonVisibility: PriceInfo,
        isActionButtonEnabled: Boolean,
        showActionProgress: Boolean,
        isDiscountCodeDeletable: Boolean,
    ) : this(
        discountInputVisible,
        isInputEnabled,
        actionButtonVisibility,
        actionText,
        isActionButtonEnabled,
        showActionProgress,
        isDiscountCodeDeletable,
    )

    /**
     * These aliases only read the primary fields, so both naming schemes always agree.
     */
    val discountInputVisible: Boolean get() = showContainer
    val actionText: TextWithFormat get() = actionButtonText
    val isDiscountCodeDeletable: Boolean get() = showAppliedIcon

    /**
     * Changes only the visibility through its alternate name, mapping it onto showContainer and
     * keeping every other field.
     */
    fun copy(discountInputVisible: Boolean): DiscountInputViewState = copy(showContainer = discountInputVisible)
}
