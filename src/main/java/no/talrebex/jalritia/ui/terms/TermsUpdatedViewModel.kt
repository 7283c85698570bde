/*
 * Drives the updated-terms screen: which consent cards show and whether the accept button is
 * enabled. updateUiState is the only writer of termsUiState here. It reruns whenever the system
 * metadata, termsAccepted or any checkbox LiveData changes, and reads the legal consents from
 * userLiveData, which holds the system repository's metadata. A consent holds the button back only
 * when its enforcement is REQUIRED and its box is unchecked. Once termsAccepted is true, the
 * button turns off and the state shows loading. onCleared detaches every source that init adds.
 */
package no.talrebex.jalritia.ui.terms

import app.analytics.EventLogger
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consents.TermsUiState
import app.currency.AuthErrorHandler
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import disposable.DisposableBag
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.LegalConsentType
import app.area.SystemMetadataRepository
import app.area.UserRepository
import domain.TextWithFormat
import javax.inject.Inject

@HiltViewModel
class TermsUpdatedViewModel @Inject constructor(
        val networkStateHolder: NetworkStateHolder,
        val analytics: EventLogger,
        val authErrorHandler: AuthErrorHandler,
        systemRepository: SystemMetadataRepository,
        val userRepository: UserRepository
) : ViewModel() {
    private val disposables = DisposableBag()
    /**
     * Holds the user repository's LiveData. Its only use is as a source of
     * isSendDataToThirdPartiesChecked.
     */
    private val systemMetadataLiveData = userRepository.userLiveData
    /**
     * Holds the system metadata. updateUiState and isConsentSatisfied search its legalConsents
     * list.
     */
    private val userLiveData =  systemRepository.metadataLiveData
    /**
     * Every flag starts false: all cards are hidden, the button is disabled and nothing is
     * loading, until the first update.
     */
    val termsUiState = MediatorLiveData( TermsUiState(false, false, false, false, false, false))
    val termsAccepted = MutableLiveData(false)
    val isPrivacyPolicyChecked = MutableLiveData(false)
    val isRegistrationCanceledChecked = MutableLiveData(false)
    /**
     * This is a mediator so that it can carry the user LiveData as a source. That source's
     * callback reruns updateUiState and leaves this checkbox's value unchanged.
     */
    val isSendDataToThirdPartiesChecked = MediatorLiveData(false)
    val isSubscriptionCanceledChecked = MutableLiveData(false)
    val acceptTermsEvent = SingleLiveEvent<Unit>()
    val profileEvent = SingleLiveEvent<Unit>()

    /** The accepted consents are saved: the onboarding goes on. */
    val navigateEvents = SingleLiveEvent<Boolean>()
    /**
     * Carries one-shot error texts for the screen.
     */
    val errorEvents = SingleLiveEvent<TextWithFormat>()

    /** The system's consents, and the checkboxes under the names acceptTerms reads them by. */
    val systemMetadata get() = userLiveData
    val termsOfUseChecked get() = isPrivacyPolicyChecked
    val withdrawalChecked get() = isRegistrationCanceledChecked
    val subscriptionChecked get() = isSubscriptionCanceledChecked
    val thirdPartyChecked get() = isSendDataToThirdPartiesChecked

    init {
        // Each callback ignores the emitted value and rebuilds the whole state from the current
        // values.
        termsUiState.addSource(userLiveData) {
            updateUiState(this)
        }
        termsUiState.addSource(termsAccepted) {
            updateUiState(this)
        }

        termsUiState.addSource(isPrivacyPolicyChecked) {
            updateUiState(this)
        }

        termsUiState.addSource(isRegistrationCanceledChecked) {
            updateUiState(this)
        }

        termsUiState.addSource(isSubscriptionCanceledChecked) {
            updateUiState(this)
        }

        termsUiState.addSource(isSendDataToThirdPartiesChecked) {
            updateUiState(this)
        }

        // MediatorLiveData observes its sources only while it is active, so this source fires only
        // while something observes the checkbox, such as termsUiState while termsUiState is itself
        // observed.
        isSendDataToThirdPartiesChecked.addSource(systemMetadataLiveData){
            updateUiState(this)
        }
    }

    /**
     * The consent type counts as satisfied when it is absent from the list, has no enforcement, or
     * is not REQUIRED. When it is REQUIRED, the result follows checkedState. For example, a
     * REQUIRED consent with an unchecked box gives false, and a consent type missing from the
     * metadata gives true.
     */
    private fun isConsentSatisfied (type: LegalConsentType, checkedState: Boolean) : Boolean{
        val consent = userLiveData.value?.legalConsents?.find {
            it.type == type
        }?.enforcement
        return  (consent == ConsentEnforcement.REQUIRED && checkedState) || consent != ConsentEnforcement.REQUIRED
    }

    companion object {
        fun updateUiState(viewModel: TermsUpdatedViewModel) {
            // Takes the first consent of each type. Null metadata or a null list leaves all four
            // as null, which hides every card.
            val terms = viewModel.userLiveData.value?.legalConsents?.find { it.type == LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY }
            val registrationAgreementConsent = viewModel.userLiveData.value?.legalConsents?.find { it.type == LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL }
            val subscriptionAgreementConsent = viewModel.userLiveData.value?.legalConsents?.find { it.type == LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL }
            val sendDataToThirdPartiesConsent = viewModel.userLiveData.value?.legalConsents?.find { it.type == LegalConsentType.SEND_DATA_TO_THIRD_PARTIES }

            // A card shows only when its consent exists and its enforcement is not HIDDEN.
            viewModel.termsUiState.value = TermsUiState(
                isTermsOfUseCardVisible = terms != null && (terms.enforcement != ConsentEnforcement.HIDDEN),
                isRegistrationCardVisible = registrationAgreementConsent != null && registrationAgreementConsent.enforcement != ConsentEnforcement.HIDDEN,
                isSendDataCardVisible = sendDataToThirdPartiesConsent != null && sendDataToThirdPartiesConsent.enforcement != ConsentEnforcement.HIDDEN,
                isSubscriptionCardVisible = subscriptionAgreementConsent != null && subscriptionAgreementConsent.enforcement != ConsentEnforcement.HIDDEN,
                isAcceptButtonEnabled = if (viewModel.termsAccepted.value == false) {
                    // A null termsAccepted matches neither false nor true, so the button stays
                    // disabled and nothing shows loading. A null checkbox counts as unchecked.
                    viewModel.isConsentSatisfied(LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY, viewModel.isPrivacyPolicyChecked.value ?: false)
                            && viewModel.isConsentSatisfied(LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL, viewModel.isRegistrationCanceledChecked.value ?: false)
                            && viewModel.isConsentSatisfied(LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL, viewModel.isSubscriptionCanceledChecked.value ?: false)
                            && viewModel.isConsentSatisfied(LegalConsentType.SEND_DATA_TO_THIRD_PARTIES, viewModel.isSendDataToThirdPartiesChecked.value ?: false)
                } else false,
                isLoading = viewModel.termsAccepted.value == true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the disposables first, then detaches every source added in init, including the
        // one on the third-party checkbox.
        disposables.clear()
        termsUiState.removeSource(userLiveData)
        termsUiState.removeSource(termsAccepted)
        termsUiState.removeSource(isPrivacyPolicyChecked)
        termsUiState.removeSource(isRegistrationCanceledChecked)
        termsUiState.removeSource(isSubscriptionCanceledChecked)
        termsUiState.removeSource(isSendDataToThirdPartiesChecked)
        isSendDataToThirdPartiesChecked.removeSource(systemMetadataLiveData)
    }
}
