/*
 * Starts one attempt to refresh the system metadata when created, but only if the device is
 * online. It exposes opening hours, a validity value and a maintenance message, all derived from
 * the repository's `metadataLiveData`, so they update when the sync stores new data. A failed sync
 * is only logged, and observers keep whatever the repository already holds. `complete` emits the
 * one-shot navigation event that ends the welcome step.
 */
package no.talrebex.jalritia.ui.authentication.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.area.AppStateHolder
import app.area.SystemMetadataRepository
import app.jalritia.ui.MaintenanceMessageMapper
import app.jalritia.ui.WorkingHoursCheck
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.flow.SystemDataStore
import timber.log.Timber as Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.ZonedWorkingHours

class WelcomeViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val systemRepository: SystemMetadataRepository,
    private val systemDataStore: SystemDataStore,
    nativeClientRepository: AppStateHolder
) : ViewModel() {

    /**
     * Starts visible; only the read-only view below is exposed.
     */
    private val visibilityFlow = MutableStateFlow(true)
    val visibilityCollector = visibilityFlow.asStateFlow()
    /**
     * Each read of `metadataView` builds a new mapping, so this and `systemMetadata` get separate
     * transformations of the same source.
     */
    val openingHours = systemRepository.metadataView.map(WorkingHoursCheck.DESCRIPTION)
    val systemMetadata = systemRepository.metadataView.map(WorkingHoursCheck.VALIDITY)
    val nativeClient = SingleLiveEvent<WelcomeError>()
    val navigationEvent = SingleLiveEvent<WelcomeNavigation>()

    /**
     * Uses the unmapped metadata.
     */
    val maintenanceMessage = systemRepository.systemView.map(MaintenanceMessageMapper.mapper)

    init {
        // Launching from `init` fetches once per instance; the fetch is cancelled if the
        // `ViewModel` is cleared first.
        viewModelScope.launch {
            fetchSystemMetadata(this@WelcomeViewModel)
        }
    }

    /** The rider goes on to sign in: the welcome is done. */
    fun complete() {
        navigationEvent.value = WelcomeNavigation.COMPLETED
    }

    companion object {
        private suspend fun fetchSystemMetadata(model: WelcomeViewModel) {
            with(model) {
                // When offline, the fetch is skipped; this class does not retry it later.
                if (!networkStateHolder.isOnline.get()) {
                    Logger2.w("Missing network connection to fetch system metadata update")
                    return
                }

                try {
                    systemRepository.syncMetadata()
                    Logger2.d("Fetched system opening hours (metadata).")
                } catch (e: Exception) {
                    Logger2.e(e, "Could not fetch system opening hours (metadata).")
                }
            }
        }
    }
}

/** How the rider leaves the welcome screen. */
enum class WelcomeNavigation { COMPLETED, CANCEL }

/** An error to show on the welcome screen, with the server's reason code when it gives one. */
data class WelcomeError(val reasonCode: String?)

/** The system's opening hours, with its time zone. */
private val SystemMetadataRepository.metadataView: LiveData<ZonedWorkingHours>
    get() = metadataLiveData.map { ZonedWorkingHours(workingHours = it.workingHours, timezone = it.timezone) }

/** The system's metadata. */
private val SystemMetadataRepository.systemView: LiveData<SystemMetadata>
    get() = metadataLiveData
