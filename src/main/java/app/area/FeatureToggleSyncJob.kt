/*
 * Fetches server feature toggles once for the manager's system id and stores them on success. Any
 * failure is logged without being rethrown, and isSyncing is cleared in every case so a later sync
 * can start.
 */
package app.area

import app.currency.getCauseMessage
import timber.log.Timber

internal class FeatureToggleSyncJob(
    private val toggleManager: FeatureToggleManager
) {
    suspend fun sync() {
        try {
            val serverFeatureToggles = toggleManager.remoteDataSource.getServerFeatureToggles(toggleManager.systemIdRepository.systemId)

            Timber.d("Server feature toggles synced")

            toggleManager.isSynced.set(true)
            toggleManager.toggleStore.set(serverFeatureToggles)
        } catch (throwable: Throwable) {
            Timber.w("Error during sync of feature toggles: ${throwable.getCauseMessage()}")
        } finally {
            toggleManager.isSyncing.set(false)
        }
    }
}
