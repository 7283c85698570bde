/*
 * When online, only a caller that flips killSwitchChecked from false to true starts the
 * kill-switch config fetch; when offline, defaultConfiguration is handled directly and the flag is
 * left untouched.
 */
package app.graphql

import timber.log.Timber

suspend fun SyncManager.fetchKillSwitchConfigCoroutine() {
    if (networkStateHolder.isOnline.get()) {
        if (killSwitchChecked.compareAndSet(false, true)) {
            Timber.d("Starting kill-switch config fetch.")
            fetchKillSwitchConfig()
        } else {
            Timber.d("Kill-switch config fetch already in progress")
        }
    } else {
        Timber.d("No network. Cannot fetch kill-switch config. Using default.")
        handleKillSwitchConfig(defaultConfiguration)
    }
}
