/*
 * Runs the app's cold-start work as one suspend call: it clears a legacy preferences entry, awaits
 * the repository refreshes one after another, then records the cached user id with the remote
 * logger.
 */
package app.graphql

import com.bugfender.sdk.Bugfender as AppLogger
import no.talrebex.jalritia.App
import timber.log.Timber

// Drops any legacy persisted state, then refreshes the repositories in order.
class ColdStartTask(private val app: App) {
    suspend operator fun invoke() {
        val sp = app.globalState.sharedPreferences
        if (sp.contains("persisted-uip-data-model")) {
            Timber.d("Ignoring existing legacy persisted state. Cleaning up.")
            sp.edit().remove("persisted-uip-data-model").apply()
        } else {
            Timber.d("No legacy persisted state.")
        }
        // Each call suspends until it finishes, so these steps always run in this order.
        app.systemIdRepository.refreshSystemId()
        app.systemRepository.refreshMetadata()
        app.authRepository.loadApiToken()
        app.userRepository.refreshCachedUser()
        app.tripRepository.refreshTrip()

        val userId = app.userRepository.cachedUser?.id?.value

        // A null, empty or blank id is logged as "-", so an id of "  " becomes "-".
        AppLogger.d("UserID", userId.takeIf { !it.isNullOrBlank() } ?: "-")

        Timber.d("Successful cold app start")
    }
}
