/*
 * Suspends while handing the token, wrapped in FcmToken, to the user repository.
 */
package app.graphql

import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.model.FcmToken

internal suspend fun UrbanFirebaseMessagingService.FcmTokenUploadJob(token: String) {
    userRepository.updateFcmToken(application, FcmToken(token))
}
