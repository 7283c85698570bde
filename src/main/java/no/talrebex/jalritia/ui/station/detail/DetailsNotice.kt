package no.talrebex.jalritia.ui.station.detail

import app.availability.OnboardingStep
import domain.AdditionalInfoType
import domain.TextWithFormat

/**
 * The notice on the station sheet: a message, an optional action and additional info.
 */
data class DetailsNotice(
    val isVisible: Boolean = false,
    val message: TextWithFormat = TextWithFormat(),
    val showAction: Boolean = false,
    val action: OnboardingStep = OnboardingStep.UNDEFINED,
    val showAdditionalInfo: Boolean = false,
    val additionalInfo: TextWithFormat = TextWithFormat(),
    val additionalInfoType: AdditionalInfoType = AdditionalInfoType.NORMAL,
)
