package app.graphql

import app.logging.AppLogger
import no.talrebex.jalritia.App

// Drops any legacy persisted state, then refreshes the repositories in order.
class ColdStartTask(private val app: App) {
    suspend operator fun invoke() {
        val sp = app.globalState.sharedPreferences
        // The legacy entry is removed rather than migrated, and apply() writes it asynchronously.
        if (sp.contains("persisted-uip-data-model")) {
            Ya.b_2.a.a("Ignoring existing legacy persisted state. Cleaning up.")
            sp.edit().remove("persisted-uip-data-model").apply()
        } else {
            Ya.b_2.a.a("No legacy persisted state.")
        }
        // Each step is awaited in turn, so the user id below is read only after refreshCachedUser
        // finishes.
        app.systemIdRepository.refreshSystemId()
        app.systemRepository.refreshMetadata()
        app.authRepository.loadApiToken()
        app.userRepository.refreshCachedUser()
        app.tripRepository.refreshTrip()

        val userId = app.userRepository.user?.id

        // A null or blank id is logged as "-".
        AppLogger.d("UserID", userId.takeIf { !it.isNullOrBlank() } ?: "-")

        Ya.b_2.a.a("Successful cold app start")
    }
}
