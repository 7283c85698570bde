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
)
