package app.availability

import domain.AdditionalInfoType
import domain.TextWithFormat

/** Represents the view state for a primary action button. */
data class PrimaryActionButtonViewState(
    val isVisible: Boolean = false,
    val text: TextWithFormat = TextWithFormat(),
    val isEnabled: Boolean = false,
    val action: GuideStep = GuideStep.UNDEFINED,
    val isAdditionalInfoVisible: Boolean = false,
    val additionalInfoText: TextWithFormat = TextWithFormat(),
    val additionalInfoType: AdditionalInfoType = AdditionalInfoType.NORMAL
)
