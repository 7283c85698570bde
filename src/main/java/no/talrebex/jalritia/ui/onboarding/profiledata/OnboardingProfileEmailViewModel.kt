/*
 * Backs the email step. On creation it fills the email field and the two consent flags from the
 * current user, wires isFormValid to an EmailFieldCallback for each of those three inputs, and
 * copies the repository's email-required answer into isSystemOnline. hasUnsavedChanges later
 * compares the three inputs with the stored user.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import onboarding.profile.EmailFieldCallback
import app.area.SystemMetadataRepository
import app.area.UserRepository

class OnboardingProfileEmailViewModel(systemRepository: SystemMetadataRepository, val userRepository: UserRepository) : ViewModel() {

    val email: MutableLiveData<String> = MutableLiveData("")

    val isFormValid: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()

    val isEmailChangeAllowed: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val isEmailConsentChecked: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val isPromotionsChangeAllowed: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val isPromotionsConsentChecked: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val isSystemOnline = MutableLiveData<Boolean>(false)

    init {
        val possibleUser = userRepository.currentUser

        // Pre-populate from profile states, unless the user has already changed them
        val emailValue = email.value.takeUnless { it.isNullOrEmpty() }
            ?: possibleUser?.email.orEmpty()

        // Consents are copied only when an email exists; a blank or missing stored email leaves
        // the field empty and both flags false.
        if (!emailValue.isBlank()) {
            email.value = emailValue

            // isEmailChangeAllowed starts false and nothing here sets it, so this copy runs for
            // any user with a stored email.
            if (isEmailChangeAllowed.value != true) {
                possibleUser?.also {
                    isEmailConsentChecked.value = possibleUser.agreedToReceiveEmail
                }
            }

            if (isPromotionsChangeAllowed.value != true) {
                possibleUser?.also {
                    isPromotionsConsentChecked.value = possibleUser.agreedToReceiveExternalPromotions
                }
            }
        }

        // Each input gets its own callback instance tagged 0, 1 or 2. A MediatorLiveData only
        // listens to its sources while it is observed, so the callbacks first run when the view
        // subscribes.
        isFormValid.addSource(email, EmailFieldCallback(this, 0))
        isFormValid.addSource(isEmailConsentChecked, EmailFieldCallback(this, 1))
        isFormValid.addSource(isPromotionsConsentChecked, EmailFieldCallback(this, 2))

        val currentUser = userRepository.currentUser

        // Pre-populate from profile states, unless the user has already changed them
        val currentEmail = email.value.takeUnless { it.isNullOrEmpty() }
            ?: currentUser?.email.orEmpty()

        if (!currentEmail.isBlank()) {
            email.value = currentEmail

            // Both change flags are still false at this point, so in this pass only the email
            // assignment takes effect.
            if (isEmailChangeAllowed.value == true) {
                currentUser?.also {
                    isEmailConsentChecked.value = currentUser.agreedToReceiveEmail
                }
            }

            if (isPromotionsChangeAllowed.value == true) {
                currentUser?.also {
                    isPromotionsConsentChecked.value = currentUser.agreedToReceiveExternalPromotions
                }
            }
        }

        isSystemOnline.value = systemRepository.isEmailRequired()
    }

    fun hasUnsavedChanges(): Boolean {
        val currentUser = userRepository.currentUser
        val initialEmail = currentUser?.email.orEmpty()
        val initialEmailConsent = currentUser?.agreedToReceiveEmail ?: false
        val initialPromotionsConsent = currentUser?.agreedToReceiveExternalPromotions ?: false

        // With no current user the baseline is an empty email and false consents, so any typed
        // text or checked box counts as a change.
        return this.email.value != initialEmail ||
            isEmailConsentChecked.value != initialEmailConsent ||
            isPromotionsConsentChecked.value != initialPromotionsConsent
    }
}
