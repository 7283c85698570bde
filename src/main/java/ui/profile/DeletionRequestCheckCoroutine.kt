/*
 * Refetches the user through the view model's repository and raises the close event only when a
 * deletion request exists; any failure is instead reported as a message.
 */
package ui.profile

import app.currency.getCauseMessage
import timber.log.Timber
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel

suspend fun checkDeletionRequest(viewModel: ProfileEditViewModel) {
    try {
        val userUpdated = viewModel.userRepository.fetchUser()
        Timber.d("User is updated per account deactivation request completion.")
        if (userUpdated.userDeletionRequest != null)
            viewModel.closeEvent.value = true
    } catch (e: Exception) {
        viewModel.showSavedEvent.value = e.getCauseMessage()
    }
}
