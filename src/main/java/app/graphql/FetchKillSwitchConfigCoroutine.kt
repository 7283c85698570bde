package app.graphql

private val logger = Logger.logger

suspend fun SyncManager.fetchKillSwitchConfigCoroutine() {
    if (networkStateHolder.isOnline.get()) {
        // Only the first online call wins compareAndSet and fetches. The flag is never reset here,
        // so later calls just log. Offline calls leave it false, so a later online call can still
        // fetch.
        if (killSwitchChecked.compareAndSet(false, true)) {
            logger.debug("Starting kill-switch config fetch.")
            SyncManager.fetchKillSwitchConfig(this)
        } else {
            logger.debug("Kill-switch config fetch already in progress")
        }
    } else {
        logger.debug("No network. Cannot fetch kill-switch config. Using default.")
        // Without network the default configuration is applied immediately.
        handleKillSwitchConfig(defaultConfiguration)
    }
}
