package no.talrebex.jalritia.ui.emailconfirmation

import emailflow.EmailConfirmationState
import emailflow.EmailFlowStep
import androidx.lifecycle.ViewModel
import app.area.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EmailConfirmationViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts with an empty email at the CONFIRM_EMAIL step.
     */
    val uiState = MutableStateFlow(
        EmailConfirmationState(
            addedEmail = "",
            emailFlowStep = EmailFlowStep.CONFIRM_EMAIL,
            null,
            false
        )
    )
    /**
     * Read-only view of uiState for observers.
     */
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no current user or no email, addedEmail stays empty.
     */
    init {
        // prefill the email of the current user, if known
        userRepository.currentUser?.email?.let { email ->
            uiState.update { it.copy(addedEmail = email) }
        }
    }
}
