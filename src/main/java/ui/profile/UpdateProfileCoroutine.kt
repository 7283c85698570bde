/*
 * Sends the prepared user to the repository and reports success or a retry result through
 * saveEvent, keeping agreementsState true only while the call runs, even when it fails.
 */
package ui.profile

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel

suspend fun updateProfile(viewModel: ProfileEditViewModel, userPreparedForUpdate: User) {
    try {
        viewModel.agreementsState.value = true
        viewModel.userRepository.updateUser(userPreparedForUpdate)

        viewModel.saveEvent.value = DialogButtonListener.SUCCESSFULLY_UPDATED
    } catch (e: Exception) {
        viewModel.saveEvent.value = DialogButtonListener.SOMETHING_WENT_WRONG_RETRY
    } finally {
        viewModel.agreementsState.value = false
    }
}
