/*
 * Drives the phone-number step of sign-in and sign-up. It holds the entered country code, number,
 * new-user flag and four consent checkboxes as LiveData, and derives two MediatorLiveData from
 * them. consentState decides which consent boxes to show from the new-user flag and the
 * legal-consent metadata, and formState decides whether submitting is allowed. submitPhone checks
 * connectivity, builds the full number and, for sign-up, the consent answers, then launches the
 * SMS request in viewModelScope. One-shot results such as messages, submission and navigation to
 * code entry go out through events, and onCleared detaches every mediator source that init adds.
 */
package no.talrebex.jalritia.ui.authentication.phone

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.area.ProductRepository
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.getLocalizedErrorMessage
import app.graphql.ResourceTextResolver
import app.phoneauth.ActionsViewState
import app.phoneauth.OtpNavigation
import app.phoneauth.OtpNavigationArgs
import app.phoneauth.PhoneInputState
import app.phoneauth.PhoneSubmitted
import app.phoneauth.PrivacyViewState
import app.phoneauth.ShowMessageEvent
import app.phoneauth.SystemConfigViewState
import app.phoneauth.sendSmsCode
import disposables.DisposableGroup
import domain.TextWithFormat
import kotlinx.coroutines.launch
import timber.log.Timber as Logger2
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.LegalConsentType
import no.talrebex.jalritia.model.SystemMetadata

class PhoneAuthViewModel(
	private val networkStateHolder: NetworkStateHolder,
	private val authRepository: TokenRepository,
	private val userRepository: UserRepository,
	val productsRepository: ProductRepository,
	private val savedStateHandle: SavedStateHandle,
	val resourcesProvider: ResourceTextResolver,
	analytics : EventLogger,
	systemRepository: SystemMetadataRepository,
) : ViewModel() {
	val disposables = DisposableGroup(0)
	/**
	 * True selects SIGNUP mode and shows the consent boxes; false means LOGIN, and an empty
	 * consent list is sent.
	 */
	val isNewUser = MutableLiveData(false)

	val systemMetadata: LiveData<SystemMetadata> = systemRepository.metadataLiveData

	val isLoading = MutableLiveData(false)
	val countryCode = MutableLiveData(savedStateHandle.get<String>("KEY_COUNTRY_CODE") ?: "+48") // Defaults for Poland
	val phoneNumber = MutableLiveData("")

	/** The products, under the name the phone screen reads them by. */
	val productRepository: ProductRepository
		get() = productsRepository

	/** The product a new rider signs up for. */
	val productInfo = MutableLiveData(app.phoneauth.ProductInfoViewState())

	/**
	 * Checkbox answers. A box only gates submission when its consent is REQUIRED, and its answer
	 * is only sent when its box is shown.
	 */
	val termsOfUseAccepted = MutableLiveData(false)
	val subscriptionAgreementAccepted = MutableLiveData(false)
	val registrationAgreementAccepted = MutableLiveData(false)
	val thirdPartyDataAccepted = MutableLiveData(false)

	val phoneInputState = MediatorLiveData(PhoneInputState())
	/**
	 * Recomputed by updateFormState whenever any of its eight sources changes.
	 */
	val formState = MediatorLiveData(ActionsViewState(false, false, false))
	/**
	 * Recomputed by updateConsentState; all four flags stay false for an existing user.
	 */
	val consentState = MediatorLiveData(PrivacyViewState(false, false, false, false))

	val screenState = MutableLiveData(SystemConfigViewState()).apply {
		value = SystemConfigViewState()

	}

	fun showErrorResource(@StringRes stringResId: Int) {
		events.value = ShowMessageEvent(TextWithFormat(stringResId))
	}

	/**
	 * Delegates to the exception extension with the given resolver; showError wraps the result as
	 * plain text in a message event.
	 */
	private fun getLocalizedErrorMessage(exception: Exception, resourceProvider: ResourceTextResolver): String =
		exception.getLocalizedErrorMessage(resourceProvider)

	fun showError(exception: Exception) {
		events.value = ShowMessageEvent(
			TextWithFormat(
				text = getLocalizedErrorMessage(
					exception = exception,
					resourceProvider = resourcesProvider,
				)
			)
		)
	}

	/**
	 * PhoneSubmitted is emitted before the network check, so observers get it even when the
	 * request is then refused offline.
	 */
	fun submitPhone() {
		events.value = PhoneSubmitted
		// Both LiveData start non-null, and setting either to null would make these throw. The
		// parts join with no separator: "+48" and "123456789" give "+48123456789".
		val countryCode = countryCode.value!!
		val phoneNumber = phoneNumber.value!!
		val fullPhone = "$countryCode$phoneNumber"
		val isUnregistered = isNewUser.value ?: false

		// Offline, only an error message is shown: isLoading stays false and nothing is launched.
		if (!networkStateHolder.isOnline.get()) {
			Logger2.d("No network. Cannot request sms code for ${getAccountTypeName()} user.")
			showErrorResource(R.string.common_no_connection)
		} else {
			isLoading.value = true

			val authMode =
				if (isUnregistered) AuthVerificationMode.SIGNUP else AuthVerificationMode.LOGIN

			var legalConsents: List<LegalConsentInput> = emptyList()

			// A consent's answer is its checkbox value only when its box is shown; otherwise it is
			// null. For example, Terms of Use shown and ticked gives LegalConsentInput(consent,
			// true), and a hidden third-party box gives LegalConsentInput(consent, null).
			if (authMode == AuthVerificationMode.SIGNUP) {
				val state = consentState.value!!
				val tou = if (state.tou) { termsOfUseAccepted.value!! } else null
				val regAgreement = if (state.regAgreement) { registrationAgreementAccepted.value!! } else null
				val subAgreement = if (state.subscriptionAgreement) { subscriptionAgreementAccepted.value!! } else null
				val thirdPartySharing = if (state.thirdPartySharing) { thirdPartyDataAccepted.value!! } else null

				// With no metadata loaded the list stays empty; consent types other than these
				// four are dropped by mapNotNull.
				systemMetadata.value?.legalConsents?.let { consents ->
					legalConsents = consents.mapNotNull { consent ->
						when (consent.type) {
							LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY -> LegalConsentInput(consent, tou)
							LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(consent, subAgreement)
							LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(consent, regAgreement)
							LegalConsentType.SEND_DATA_TO_THIRD_PARTIES -> LegalConsentInput(consent, thirdPartySharing)
							else -> null
						}
					}
				}
			}

			// Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
			viewModelScope.launch {
				sendSmsCode(
					fullPhone,
					authMode,
					legalConsents,
					isUnregistered,
				)
			}
		}
	}

	/**
	 * Requests a verification token, stores it, clears loading, then emits OtpNavigation with the
	 * number and the consents sent. An exception from the request propagates to the caller and
	 * skips every later step.
	 */
	suspend fun requestSmsCode(
		phoneNumber: String,
		authMode: AuthVerificationMode,
		legalConsents: List<LegalConsentInput>,
		isUnregistered: Boolean
	) {

		val token = userRepository.requestVerificationToken(
			phoneNumber = phoneNumber,
			authMode = authMode,
			consents = legalConsents,
		)


		Logger2.d("SMS code requested for ${getAccountTypeName()} user")

		authRepository.persistApiToken(token)
		isLoading.value = false
		events.value = OtpNavigation(
			args = OtpNavigationArgs(
				phoneNumber = phoneNumber,
				consents = legalConsents,
			)
		)
	}

	/**
	 * An existing user can submit with a non-empty number while no request is in flight. A new
	 * user must also have every REQUIRED consent ticked. The first and third flags of the result
	 * are the inverse of isLoading.
	 */
	private fun updateFormState(viewModel: PhoneAuthViewModel) {
		val isLoading = isLoading.value!!
		val phone = phoneNumber.value!!

		val enabled = if (isNewUser.value == true) {
			!isLoading && phone.isNotEmpty() &&
					isConsentSatisfied(LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY, termsOfUseAccepted.value == true) &&
					isConsentSatisfied(LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL, registrationAgreementAccepted.value == true) &&
					isConsentSatisfied(LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL, subscriptionAgreementAccepted.value == true) &&
					isConsentSatisfied(LegalConsentType.SEND_DATA_TO_THIRD_PARTIES, thirdPartyDataAccepted.value == true)
		} else {
			!isLoading && phone.isNotEmpty()
		}

		formState.value = ActionsViewState(!isLoading, enabled, !isLoading)
	}

	/**
	 * Undoes each addSource from init, so the mediators stop observing their sources, including
	 * the repository's metadata LiveData.
	 */
	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
		with(consentState) {
			removeSource(isNewUser)
			removeSource(systemMetadata)
		}
		with(formState) {
			removeSource(isLoading)
			removeSource(phoneNumber)
			removeSource(isNewUser)
			removeSource(systemMetadata)
			removeSource(termsOfUseAccepted)
			removeSource(registrationAgreementAccepted)
			removeSource(subscriptionAgreementAccepted)
			removeSource(thirdPartyDataAccepted)
		}
	}

	/**
	 * A box is shown only when the metadata lists a consent of that type and that consent is not
	 * HIDDEN, so missing metadata leaves every flag false. Only the first consent of each type
	 * counts.
	 */
	private fun updateConsentState(vm: PhoneAuthViewModel) {
		val newUser = vm.isNewUser.value ?: false
		if (!newUser) {
			vm.consentState.value = PrivacyViewState(false, false, false, false)
			return
		}

		val metadata = vm.systemMetadata.value

		val showToU = metadata?.legalConsents?.firstOrNull {
			it.type == LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY
		} != null && (metadata.legalConsents?.firstOrNull {
			it.type == LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY
		}?.enforcement != ConsentEnforcement.HIDDEN)
		val showRegAgreement = metadata?.legalConsents?.firstOrNull {
			it.type == LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL
		} != null && (metadata.legalConsents?.firstOrNull {
			it.type == LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL
		}?.enforcement != ConsentEnforcement.HIDDEN)
		val showSubAgreement = metadata?.legalConsents?.firstOrNull {
			it.type == LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL
		} != null && (metadata.legalConsents?.firstOrNull {
			it.type == LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL
		}?.enforcement != ConsentEnforcement.HIDDEN)
		val showSendData = metadata?.legalConsents?.firstOrNull {
			it.type == LegalConsentType.SEND_DATA_TO_THIRD_PARTIES
		} != null && (metadata.legalConsents?.firstOrNull {
			it.type == LegalConsentType.SEND_DATA_TO_THIRD_PARTIES
		}?.enforcement != ConsentEnforcement.HIDDEN)

		vm.consentState.value = PrivacyViewState(
			showToU,
			showRegAgreement,
			showSubAgreement,
			showSendData,
		)
	}

	/**
	 * Only REQUIRED enforcement makes the answer matter. For example, REQUIRED with value false
	 * gives false and blocks submission. HIDDEN, any other enforcement, or a type missing from the
	 * metadata gives true whatever the box says.
	 */
	fun isConsentSatisfied(type: LegalConsentType, value: Boolean): Boolean {
		val consents = systemMetadata.value?.legalConsents
		val consent = consents?.firstOrNull { it.type == type }

		return when (consent?.enforcement) {
			ConsentEnforcement.REQUIRED -> value // Must be true
			else -> true // Not required, or not present
		}
	}

	/**
	 * Used only to label the log lines.
	 */
	fun getAccountTypeName(): String  {
		return if (isNewUser.value == true) "new" else "existing"
	}

	/**
	 * Each source change reruns the whole computation rather than patching one field, so the order
	 * in which sources change does not matter.
	 */
	init {
		consentState.apply {
			addSource(isNewUser) {
				updateConsentState(this@PhoneAuthViewModel)
			}
			addSource(systemMetadata) {
				updateConsentState(this@PhoneAuthViewModel)
			}
		}

		formState.apply {
			addSource(isLoading) { updateFormState(this@PhoneAuthViewModel) }
			addSource(phoneNumber) { updateFormState(this@PhoneAuthViewModel) }
			addSource(isNewUser) { updateFormState(this@PhoneAuthViewModel) }
			addSource(systemMetadata) { updateFormState(this@PhoneAuthViewModel) }
			addSource(termsOfUseAccepted) { updateFormState(this@PhoneAuthViewModel) }
			addSource(registrationAgreementAccepted) { updateFormState(this@PhoneAuthViewModel) }
			addSource(subscriptionAgreementAccepted) { updateFormState(this@PhoneAuthViewModel) }
			addSource(thirdPartyDataAccepted) { updateFormState(this@PhoneAuthViewModel) }
		}
	}

	/**
	 * Carries one-shot ShowMessageEvent, PhoneSubmitted and OtpNavigation values to the screen.
	 */
	val events: SingleLiveEvent<Any> = SingleLiveEvent()
}
