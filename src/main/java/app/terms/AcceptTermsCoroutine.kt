/*
 * Submits the user's legal consent choices from the terms-updated screen as a coroutine in the
 * view model's scope. It first checks the network, then pairs each consent from the system
 * metadata with the matching checkbox value. It sends that list to the user service and stores the
 * returned user as the current user. On success it signals navigation; on failure it posts an
 * error and passes the exception to the auth error handler.
 */
package app.terms

import androidx.lifecycle.viewModelScope
import no.talrebex.jalritia.R.string
import domain.TextWithFormat
import kotlinx.coroutines.launch
import timber.log.Timber as Logger
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.LegalConsentType
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel

fun TermsUpdatedViewModel.acceptTerms() = viewModelScope.launch {
    // When offline it returns before termsAccepted is set, so only an error event is posted and
    // nothing is sent.
    if (!networkStateHolder.isOnline.get()) {
        Logger.d("No network. Cannot confirm accepted terms.")
        errorEvents.value = TextWithFormat(string.error_unknown)
        return@launch
    }
    // termsAccepted stays true for the whole service call, and both the success and failure
    // branches reset it to false.
    termsAccepted.value = true
    val termsAndConditionsAgreementValue = termsOfUseChecked.value
    val registrationWithdrawalAgreementValue = withdrawalChecked.value
    val subscriptionWithdrawalAgreementValue = subscriptionChecked.value
    val thirdPartiesAgreementValue = thirdPartyChecked.value

    // Consents of the four listed types get their checkbox value and any other type is dropped.
    // Missing metadata gives an empty list, which is still sent; metadata holding
    // TERMS_OF_USE_AND_PRIVACY_POLICY plus one unlisted type yields one input.
    val consents =
        systemMetadata.value?.legalConsents?.mapNotNull { legalConsent ->
            when (legalConsent.type) {
                LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY -> {
                    LegalConsentInput(legalConsent, termsAndConditionsAgreementValue)
                }
                LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL -> {
                    LegalConsentInput(legalConsent, registrationWithdrawalAgreementValue)
                }
                LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL -> {
                    LegalConsentInput(legalConsent, subscriptionWithdrawalAgreementValue)
                }
                LegalConsentType.SEND_DATA_TO_THIRD_PARTIES -> {
                    LegalConsentInput(legalConsent, thirdPartiesAgreementValue)
                }
                else -> null
            }
        } ?: emptyList()

    try {
        val updatedUser = userRepository.userService.updateLegalConsents(consents)
        // The returned user replaces the stored user before navigation is signalled.
        userRepository.setCurrentUser(updatedUser)

        analytics.trackEvent("Onboarding", "Accept terms")
        Logger.d("Updated consents (terms) accepted")
        termsAccepted.value = false
        navigateEvents.value = true
    } catch (ex: Exception) {
        Logger.e("Updating consents (terms) failed")
        termsAccepted.value = false
        errorEvents.value = TextWithFormat(string.onboarding_error)
        // Any Exception from the call or from storing the user ends up here, after the error event
        // has been posted.
        authErrorHandler.handle(ex)
    }
}
