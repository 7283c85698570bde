package milan.atm

import domain.TextWithFormat

/**
 * The card screen state as the Milan ATM card view model builds it: an expired card shows the
 * info icon and the not-valid note; loading is the card operation in progress. (The card
 * details text comes last, so that this form differs from the constructor's.)
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MilanAtmCardViewState(
    isActionButtonVisible: Boolean,
    isActionButtonEnabled: Boolean,
    actionButtonText: String,
    isCardContainerVisible: Boolean,
    isCardDetailsVisible: Boolean,
    isCardDetailsInputVisible: Boolean,
    isCardDetailsInputEnabled: Boolean,
    isCardExpired: Boolean,
    isLoading: Boolean,
    cardDetailsText: TextWithFormat
): MilanAtmCardViewState = MilanAtmCardViewState(
    isActionButtonVisible = isActionButtonVisible,
    isActionButtonEnabled = isActionButtonEnabled,
    actionButtonText = actionButtonText,
    isCardContainerVisible = isCardContainerVisible,
    isCardDetailsVisible = isCardDetailsVisible,
    cardDetailsText = cardDetailsText,
    isCardDetailsInputVisible = isCardDetailsInputVisible,
    isCardInfoIconVisible = isCardExpired,
    isCardNotValidVisible = isCardExpired,
    isCardOperationInProgress = isLoading
)

/** The state copied with the view model's names; isLoading is the card operation in progress. */
fun MilanAtmCardViewState.copy(
    isActionButtonVisible: Boolean = this.isActionButtonVisible,
    isActionButtonEnabled: Boolean = this.isActionButtonEnabled,
    actionButtonText: String = this.actionButtonText,
    isCardContainerVisible: Boolean = this.isCardContainerVisible,
    isCardDetailsVisible: Boolean = this.isCardDetailsVisible,
    isCardDetailsInputVisible: Boolean = this.isCardDetailsInputVisible,
    isLoading: Boolean
): MilanAtmCardViewState = copy(
    isActionButtonVisible = isActionButtonVisible,
    isActionButtonEnabled = isActionButtonEnabled,
    actionButtonText = actionButtonText,
    isCardContainerVisible = isCardContainerVisible,
    isCardDetailsVisible = isCardDetailsVisible,
    isCardDetailsInputVisible = isCardDetailsInputVisible,
    isCardOperationInProgress = isLoading
)
