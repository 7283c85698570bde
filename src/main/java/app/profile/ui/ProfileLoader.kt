package app.profile.ui

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.profile.ProfileViewModel
import kotlin.coroutines.Continuation

/**
 * The profile view model's load, started from its init: fetches the rider from the server.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ProfileLoader(viewModel: ProfileViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.userRepository.fetchUser()
}
