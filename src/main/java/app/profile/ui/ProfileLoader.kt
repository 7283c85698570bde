/*
 * Returns the coroutine body that loads the rider and sets the Milan ATM card entry. Any exception
 * is logged as a warning and leaves the entry unchanged.
 */
package app.profile.ui

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.ui.profile.ProfileViewModel
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * The profile view model's load, started from its init: fetches the rider from the server, then
 * shows the Milan ATM card entry when the rider can add a card or holds one.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ProfileLoader(viewModel: ProfileViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    try {
        val user = viewModel.userRepository.fetchUser()
        val hasCard = user.partnerAccounts.any { it is MilanAtmCard }
        // The entry is visible when the rider may add a card or already holds a MilanAtmCard, and
        // it is enabled either way.
        viewModel.faqState.value = MilanAtmItemViewState(
            isSectionVisible = user.canAddAtmCard || hasCard,
            isSectionEnabled = true
        )
    } catch (e: Exception) {
        Timber.w(e, "Could not load the profile")
    }
}
