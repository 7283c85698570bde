/*
 * Fetches the FCM token and, only when it is non-null, stores it through the view model's user
 * repository.
 */
package app.fcm

import app.graphql.FcmTokenManager
import no.talrebex.jalritia.ui.main.MainViewModel

class FcmTokenRegistration(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        FcmTokenManager.fetchFcmToken()?.let { fcmTokenValue ->
            viewModel.userRepository.updateFcmToken(viewModel.getApplication(), fcmTokenValue)
        }
    }
}
