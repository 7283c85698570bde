/*
 * Sets the given user as current through the view model's userRepository.
 */
package app.wallet

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel

suspend fun updateCurrentUser(viewModel: InvoicesViewModel, user: User) {
        viewModel.userRepository.setCurrentUser(user)
}
