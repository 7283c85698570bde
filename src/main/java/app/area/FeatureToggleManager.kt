/*
 * Keeps server feature toggles in a store and fetches them from the platform API, running at most
 * one sync at a time. A started sync runs FeatureToggleSyncJob, which reads this manager's API and
 * system id, writes the result to the store and updates the shared isSyncing and isSynced flags.
 * Once a sync has succeeded, later requests do nothing. The toggle checks read the store's current
 * LiveData value and report false while no value is present.
 */
package app.area

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.currency.NetworkStateHolder
import app.network.PlatformApi
import androidx.lifecycle.LiveData
import no.talrebex.jalritia.model.ServerFeatureToggles

class FeatureToggleManager(
    internal val networkStateHolder: NetworkStateHolder,
    internal val systemIdRepository: SystemIdStore,
    internal val toggleStore: FeatureToggleStore,
    internal val remoteDataSource: PlatformApi
) {
    internal var syncJob: Job? = null

    internal val toggleLiveData = toggleStore.liveData
    internal val toggleFlow = toggleStore.flow
    internal val isSyncing = AtomicBoolean(false)
    internal val isSynced = AtomicBoolean(false)

    fun isFreeFloatingEnabled(): Boolean {
        val toggles = toggleLiveData.value
        return toggles?.freeFloatingEnabled ?: false
    }

    /**
     * Starts one sync in [scope] unless the toggles are already synced, a sync is running or the
     * device is offline.
     */
    fun syncServerFeatureTogglesIfAllowed(scope: CoroutineScope) {
        // compareAndSet comes last, so isSyncing is claimed only when the other two checks pass.
        // The job's finally block releases it.
        if (isSynced.get() || !networkStateHolder.isOnline.get() || !isSyncing.compareAndSet(false, true)) return
        syncJob = scope.launch { FeatureToggleSyncJob(this@FeatureToggleManager).sync() }
    }

    fun isVehicleReservationEnabled(): Boolean {
        val toggles = toggleLiveData.value
        return toggles?.vehicleReservationEnabled ?: false
    }

    /** The station screen's names for the toggles and their store. */
    val serverToggles: LiveData<ServerFeatureToggles?>
        get() = toggleLiveData

    val dataSource: FeatureToggleStore
        get() = toggleStore
}
