package app.area

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.currency.DateFormats
import app.entities.SystemEntity
import timber.log.Timber
import app.network.PlatformApi
import com.mapbox.geojson.Point
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.SystemMetadataUpdate

/**
 * The [SystemMetadataRepository] is responsible to sync and provide [SystemMetadata] such as
 * open hours, payments methods with other repositories.
 *
 * @property systemIdRepository system id manager for current system
 * @property systemDataStore used to store system metadata data
 * @property remoteDataSource the platform api to sync the data
 */
class SystemMetadataRepository(
    val systemIdRepository: SystemIdStore,
    val systemDataStore: DataStore<SystemEntity>,
    val remoteDataSource: PlatformApi,
) {

    /**
     * In-memory copy read by the synchronous checks below. It holds defaults until syncAll or
     * refreshMetadata runs.
     */
    var metadata: SystemMetadata = SystemMetadata()
        private set

    /**
     * Supplier for the current system metadata.
     */
    val metadataLiveData: LiveData<SystemMetadata> = systemDataStore
        .data
        .catch { IoErrorFallbackCollector(3)(this as FlowCollector<Any?>, it) }
        .map { SystemEntityMapper.toSystemMetadata(it) }
        .asLiveData()

    /**
     * Supplier for the system metadata field indicating if the system
     * is in season and the vehicles are rentable.
     *
     * @see [SystemMetadata.inSeason]
     */
    val inSeason = metadataLiveData.map(MetadataSelector.inSeason).distinctUntilChanged()

    /**
     * Supplier for the system metadata field indicating if it is within the
     * the systems opening hours.
     *
     * @see [SystemMetadata.insideOpeningHours]
     */
    val insideOpeningHours = metadataLiveData.map(MetadataSelector.insideOpeningHours).distinctUntilChanged()

    /**
     * Supplier of system metadata property workingHours.
     *
     * @see [SystemMetadata.workingHours]
     */
    val zonedWorkingHours = metadataLiveData.map(MetadataSelector.zonedWorkingHours).distinctUntilChanged()

    /**
     * Supplier for boundaries of the system as a polygon.
     */
    val systemPolygon = metadataLiveData.map(MetadataSelector.systemPolygon).distinctUntilChanged()

    /**
     * Supplier for the system sponsor.
     */
    val sponsor = metadataLiveData.map(SponsorSelector)

    /**
     * Supplier for the system should show agreed to send data to third parties page.
     */
    val showAgreedToSendData = metadataLiveData.map { it.configuration.showAgreedToSendDataToThirdParties }

    /**
     * Supplier for system gestalt type.
     */
    val gestaltType = metadataLiveData
        .map(GestaltMapper)
        .distinctUntilChanged()

    /**
     * Sync metadata from the platform api, and persist the new metadata to the data store.
     *
     * @return [SystemMetadataUpdate] delta of the old with the new system metadata.
     */
    suspend fun syncMetadata(): SystemMetadataUpdate {
        val systemId = systemIdRepository.systemId
        // If this call throws, neither the cache nor the data store is changed.
        val metadataUpdate = remoteDataSource.updateSystemMetadata(systemId)
        // The cache and the data store receive the same five fields, so synchronous reads agree
        // with the persisted state.
        metadata = metadata.copy(
            inSeason = metadataUpdate.inSeason,
            insideOpeningHours = metadataUpdate.insideOpeningHours,
            closedReason = metadataUpdate.closedReason,
            workingHours = metadataUpdate.workingHours,
            timezone = metadataUpdate.timezone
        )
        systemDataStore.updateData(SystemMetadataMerger(metadataUpdate)::merge)

        return metadataUpdate
    }

    /**
     * Check if current time is within the currently cached metadata working hours.
     *
     * Returns true if no working hours is cached.
     *
     * @param useMetadata whether it should rely on backend metadata or locally
     * @return true if metadata, or locally calculated working hours, is within range.
     */
    fun isInsideOpeningHours(useMetadata: Boolean): Boolean {
        if (useMetadata) return metadata.insideOpeningHours
        val simpleDateFormat = DateFormats.dateFormat
        val date = Date()
        val workingHours = metadata.workingHours
        var insideOpeningHours = true
        // Start and end are both inclusive, and a missing bound is open. With hours 08:00–20:00, a
        // check at exactly 20:00 counts as inside. With no hours cached the result is true.
        val start = workingHours?.startDate
        if (start != null) {
            insideOpeningHours = !date.before(start)
        }
        val end = workingHours?.endDate
        if (end != null) {
            insideOpeningHours = insideOpeningHours && !date.after(end)
        }
        return insideOpeningHours
    }

    /**
     * @return the current system metadata from the local cache
     */
    suspend fun fetchMetadata(): SystemMetadata {
        // A read failure yields a default SystemEntity instead of throwing.
        val state = systemDataStore.data.catch { IoErrorFallbackCollector(3)(this as FlowCollector<Any?>, it) }.first()
        return SystemEntityMapper.toSystemMetadata(state)
    }

    /**
     * @return true if the locally saved system metadata requires an email from the user
     */
    fun isEmailRequired(): Boolean {
        // False when no required input is cached or its email flag is null.
        return metadata.requiredUserInput?.email ?: false
    }

    suspend fun refreshMetadata() {
        // Reloads the in-memory copy from the data store, for example when it still holds defaults
        // after a restart.
        metadata = fetchMetadata()
    }

    /**
     * Sync all system metadata related properties and info.
     *
     * @return [SystemMetadata] from the Platform api.
     */
    suspend fun syncAll(): SystemMetadata {
        val systemId = systemIdRepository.systemId
        val systemMetadata = remoteDataSource.getSystemMetadata(systemId)
        Timber.i("System metadata synced")
        // Runs only after the metadata call succeeds, and a failure here leaves the cache and
        // store untouched.
        val requiredUserInput = remoteDataSource.getRequiredUserInput()
        Timber.i("Required user input synced")
        // The cache and store get the merged copy. The returned value is the raw response without
        // the required user input.
        metadata = systemMetadata.copy(requiredUserInput = requiredUserInput)
        systemDataStore.updateData(SystemMetadataMapper(metadata)::map)
        return systemMetadata
    }

    /**
     * Reads the in-memory copy, so this is false until metadata has been synced or refreshed.
     */
    fun hasObosPartner(): Boolean {
        return metadata.partners.any { it.partnerId == PartnerId.OBOS }
    }

    /** The cached metadata under the names the screens use. */
    val system: SystemMetadata
        get() = metadata

    val systemMetadata: SystemMetadata
        get() = metadata

    val config: SystemMetadata
        get() = metadata

    val systemSubscription: SystemMetadata
        get() = metadata

    @JvmName("currentMetadata")
    fun getMetadata(): SystemMetadata = metadata

    /** The stored metadata as it changes, under the names the screens use. */
    val systemStatus: LiveData<SystemMetadata>
        get() = metadataLiveData

    val systemInfo: LiveData<SystemMetadata>
        get() = metadataLiveData

    val systemLiveData: LiveData<SystemMetadata>
        get() = metadataLiveData

    /** The system's boundary, drawn on the map and checked against the rider's location. */
    val routePoints: LiveData<List<Point>> = metadataLiveData.map { it.systemPolygon }.distinctUntilChanged()

    /** True while the system is in season and inside its opening hours. */
    val isSystemAvailable: LiveData<Boolean> =
        metadataLiveData.map { it.inSeason && it.insideOpeningHours }.distinctUntilChanged()

    /** Whether the profile screen offers the consent to share data with third parties. */
    fun getTripsLiveData(): LiveData<Boolean> = showAgreedToSendData
}
