package app.purchase

import domain.TextWithFormat
import app.purchase.PriceInfo

/**
 * This class has no defaults, so every field must be supplied when it is built.
 */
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
     * The form the purchase screen builds: input shown, error line shown (the input is editable),
     * action text, processing (the action is enabled) and a deletable code (the applied icon).
     */
    constructor(
        actionText: TextWithFormat,
        discountInputVisible: Boolean,
        errorVisible: Boolean,
        actionButtonVisibility: PriceInfo,
        isProcessing: Boolean,
        showActionProgress: Boolean,
        isDiscountCodeDeletable: Boolean,
    ) : this(
        discountInputVisible,
        errorVisible,
        actionButtonVisibility,
        actionText,
        isProcessing,
        showActionProgress,
        isDiscountCodeDeletable,
    )

    val discountInputVisible: Boolean get() = showContainer
    val errorVisible: Boolean get() = isInputEnabled
    val actionText: TextWithFormat get() = actionButtonText
    val isProcessing: Boolean get() = isActionButtonEnabled
    val isDiscountCodeDeletable: Boolean get() = showAppliedIcon

    fun copy(discountInputVisible: Boolean): DiscountInputViewState = copy(showContainer = discountInputVisible)
}
