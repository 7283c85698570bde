/*
 * Holds one immutable snapshot of the ATM card screen's flags and texts; MilanAtmStateHandler's
 * case 1 reads isCardDetailsInputVisible and isCardInfoIconVisible from it.
 */
package milan.atm

import domain.TextWithFormat

data class MilanAtmCardViewState(
    val isActionButtonVisible: kotlin.Boolean,
    val isActionButtonEnabled: kotlin.Boolean,
    val actionButtonText: kotlin.String,
    val isCardContainerVisible: kotlin.Boolean,
    val isCardDetailsVisible: kotlin.Boolean,
    val cardDetailsText: TextWithFormat,
    val isCardDetailsInputVisible: kotlin.Boolean,
    val isCardInfoIconVisible: kotlin.Boolean,
    val isCardNotValidVisible: kotlin.Boolean,
    val isCardOperationInProgress: kotlin.Boolean,
)
