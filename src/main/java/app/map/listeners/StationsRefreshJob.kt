/*
 * Syncs the current user behind the view model's atomic flag, so overlapping runs skip; the flag
 * resets even when the sync throws.
 */
package app.map.listeners

import no.talrebex.jalritia.ui.map.MapViewModel

class StationsRefreshJob(private val viewModel: MapViewModel) {
    suspend fun run() {
        if (viewModel.isInitialized.compareAndSet(false, true)) {
            try {
                viewModel.userRepository.syncCurrentUser()
            } finally {
                viewModel.isInitialized.set(false)
            }
        }
    }
}
