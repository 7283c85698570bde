/*
 * Holds what the primary button shows: visibility, the action it triggers, text, enabled state and
 * an optional additional-info line; the defaults describe a hidden, disabled button.
 */
package app.renrilia

import domain.AdditionalInfoType
import domain.TextWithFormat

data class PrimaryButtonViewState(
    val isVisible: Boolean = false,
    val primaryButtonAction: PrimaryButtonAction = PrimaryButtonAction.UNDEFINED,
    val text: TextWithFormat = TextWithFormat(),
    val isEnabled: Boolean = false,
    val isAdditionalInfoVisible: Boolean = false,
    val additionalInfoText: TextWithFormat = TextWithFormat(),
    val additionalInfoType: AdditionalInfoType = AdditionalInfoType.NORMAL
)
