package app.area

import Ya.b_2
import app.currency.getCauseMessage

private class FeatureToggleSyncJob(
    private val toggleManager: FeatureToggleManager
) {
    suspend fun sync() {
        try {
            val serverFeatureToggles = toggleManager.remoteDataSource.getServerFeatureToggles(toggleManager.systemIdRepository.systemId)

            b_2.a.a("Server feature toggles synced")

            // isSynced is set only after the fetch succeeds, and before the toggles are stored.
            toggleManager.isSynced.set(true)
            toggleManager.toggleStore.set(serverFeatureToggles)
        } catch (throwable: Throwable) {
            // On failure, the error is logged and swallowed, and the stored toggles stay
            // unchanged.
            b_2.a.o("Error during sync of feature toggles: ${throwable.getCauseMessage()}")
        } finally {
            // isSyncing is cleared on both success and failure.
            toggleManager.isSyncing.set(false)
        }
    }
}
