/*
 * Drives an email confirmation screen through one MutableStateFlow of EmailConfirmationState. The
 * state starts at the CONFIRM_EMAIL step with an empty email, and init fills in the current user's
 * email when it is known. Each action first sets loading and clears the error synchronously, so
 * the UI sees it at once. It then runs its repository call in viewModelScope and either moves the
 * step forward or sets a generic error. Any thrown exception also ends loading with that error.
 */
package no.talrebex.jalritia.ui.emailconfirmation

import emailflow.EmailConfirmationState
import emailflow.EmailFlowStep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import app.area.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EmailConfirmationViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    val uiState = MutableStateFlow(
        EmailConfirmationState(
            addedEmail = "",
            emailFlowStep = EmailFlowStep.CONFIRM_EMAIL,
            null,
            false
        )
    )
    /**
     * A read-only view of the same flow for observers.
     */
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Confirms the email with the token of the confirmation link; on success the screen shows the
     * email as confirmed.
     */
    fun confirmEmail(token: String) {
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            try {
                val fields = userRepository.updateUserProfile(token)
                uiState.update {
                    // A null email from the server keeps the email already shown.
                    it.copy(addedEmail = fields.email ?: it.addedEmail, emailFlowStep = EmailFlowStep.EMAIL_CONFIRMED, isLoading = false)
                }
            } catch (e: Exception) {
                Timber.e(e, "Email confirmation failed")
                uiState.update { it.copy(isLoading = false, error = domain.TextWithFormat(no.talrebex.jalritia.R.string.error_unknown)) }
            }
        }
    }

    /**
     * Asks the server to mail a confirmation link to the email shown; the screen then says the mail
     * was sent.
     */
    fun requestConfirmationEmail() {
        // The email is read before launching, so the request uses the email shown at call time. It
        // is empty when no user email was filled in.
        val email = uiState.value.addedEmail
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            try {
                val sent = userRepository.requestEmailConfirmation(email)
                uiState.update {
                    // When the repository reports the mail was not sent, the step stays where it
                    // is and a generic error is shown.
                    it.copy(
                        emailFlowStep = if (sent) EmailFlowStep.EMAIL_SENT else it.emailFlowStep,
                        error = if (sent) null else domain.TextWithFormat(no.talrebex.jalritia.R.string.error_unknown),
                        isLoading = false
                    )
                }
            } catch (e: Exception) {
                Timber.e(e, "Requesting the email confirmation failed")
                uiState.update { it.copy(isLoading = false, error = domain.TextWithFormat(no.talrebex.jalritia.R.string.error_unknown)) }
            }
        }
    }

    /**
     * This runs after uiState is initialized, because properties and init blocks run in
     * declaration order. A null user or a null email leaves the email empty.
     */
    init {
        // prefill the email of the current user, if known
        userRepository.currentUser?.email?.let { email ->
            uiState.update { it.copy(addedEmail = email) }
        }
    }
}
