package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.distanceBetween
import app.currency.getCauseMessage
import app.currency.isInsideStationArea
import app.graphql.FetchResult
import app.network.PlatformApi
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationUpdate
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.Vehicle
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Holds the stations of the current system keyed by remote id, plus data derived from them and
 * from the user's location.
 */
class StationViewModel(
    internal val networkStateHolder: NetworkStateHolder,
    locationHolder: LocationHolder,
    internal val systemIdRepository: SystemIdStore,
    internal val userRepository: UserRepository,
    internal val remoteDataSource: PlatformApi,
) {
    internal val stationsById: MutableLiveData<Map<String, Station>> = MutableLiveData(emptyMap())
    val unlockPolygons: MutableLiveData<List<Any>> = MutableLiveData(emptyList())
    private val stationIdsByPoint: MutableLiveData<Map<Point, String>> =
        MutableLiveData(emptyMap())

    val locationLiveData: LiveData<UserLocation?> = locationHolder.location

    val stationsWithDistance: MediatorLiveData<Map<String, StationProximity>> =
        MediatorLiveData(emptyMap())
    /**
     * Holds every station with a computed distance, nearest first, not only those within some
     * range. It is empty while no location is known.
     */
    val nearbyStations: LiveData<List<String>> =
        stationsWithDistance.map { stationsWithDistance: Map<String, StationProximity> ->
            stationsWithDistance.entries
                .sortedBy { it.value.distanceFromLastKnownLocation }
                .map { it.key }
        }

    /** Remote ids of the suggested stations from the last sync. */
    val suggestedStations: MutableLiveData<List<String>> = MutableLiveData(emptyList())

    val searchInput: MutableLiveData<String?> = MutableLiveData(null)
    val searchQuery: LiveData<String?> = searchInput
    val filteredStations: LiveData<List<Any>> =
        searchQuery.switchMap { input ->
            // Loads the results for the input once a location is known.
            liveData {
                // The location is read once per input. A location that arrives later does not
                // rerun the search; only a new input does.
                val location = locationLiveData.value
                // With a null input or no location yet, nothing is emitted for this input.
                if (input != null && location != null) {
                    try {
                        emit(loadStationsFor(input, location))
                    } catch (e: Exception) {
                        Timber.w("Failed to load the stations for the search: ${e.getCauseMessage()}")
                        emit(emptyList())
                    }
                }
            }
        }

    // Results of loadStationsFor, keyed by search input
    private val stationStatus: MutableLiveData<Map<String, List<Any>>> =
        MutableLiveData(emptyMap())

    var pollingJob: Job? = null
    val isPolling = AtomicBoolean(false)

    private val _refreshSignal = MutableSharedFlow<Unit>()
    val refreshSignal = _refreshSignal

    internal val refreshScheduler: MutableLiveData<FetchResult> = MutableLiveData()

    fun resolveNearbyStations(): List<Station> =
        nearbyStations.value?.mapNotNull { findStation(it) } ?: emptyList()

    /**
     * Returns 0 when the station or the location is unknown, so 0 cannot be told apart from
     * standing at the station.
     */
    fun getDistanceTo(remoteId: String) =
        stationsWithDistance.value?.get(remoteId)?.distanceFromLastKnownLocation ?: 0

    /** Find the station with the given [remoteId], or return null if not found. */
    /** The station of this id, as the trip starting screen looks it up. */
    fun getStation(remoteId: String): Station? = findStation(remoteId)

    fun findStation(remoteId: String?): Station? {
        if (remoteId == null) return null
        val stationsById_ = stationsById.value ?: return null
        return stationsById_[remoteId]
    }

    suspend fun loadStationsFor(
        input: String,
        location: UserLocation,
    ): List<Any> {
        val dockGroupVehicles: List<Any> =
            remoteDataSource.getDockGroupVehicles(input, location = location)

        // Remember the result for this input
        stationStatus.setValue(
            (stationStatus.value?.toMutableMap() ?: mutableMapOf()).apply {
                put(
                    input,
                    dockGroupVehicles
                )
            },
        )
        pollCache.items[input] = dockGroupVehicles
        vehiclesByStation.value = vehiclesByStation.value.orEmpty() + (input to dockGroupVehicles.filterIsInstance<Vehicle>())
        return dockGroupVehicles
    }

    init {
        // Either source changing recomputes every distance, so the result follows both new station
        // data and user movement.
        stationsWithDistance.addSource(stationsById) { recomputeDistances() }
        stationsWithDistance.addSource(locationLiveData) { recomputeDistances() }
    }

    /** Apply the given station updates to the stored stations. */
    fun applyStationUpdates(stationUpdates: List<StationUpdate>) {
        // The map is copied and replaced rather than mutated in place, so observers receive a new
        // value. Updates for ids not yet loaded are dropped.
        val currentStationsById = stationsById.value?.toMutableMap() ?: mutableMapOf()
        for (stationUpdate in stationUpdates) {
            val currentStation = currentStationsById[stationUpdate.remoteId]
            if (currentStation != null) {
                currentStationsById[stationUpdate.remoteId] = currentStation.copy(
                    isEnabled = stationUpdate.isEnabled,
                    state = stationUpdate.state,
                    availability = stationUpdate.availability,
                    operationsManagesCapacity = stationUpdate.operationsManagesCapacity
                )
            }
        }
        // Assigning value needs the main thread. It also triggers recomputeDistances through the
        // mediator.
        stationsById.value = currentStationsById
    }

    private fun recomputeDistances() {
        // Without a location, distances are cleared rather than left stale.
        val userPoint: Point =
            locationLiveData.value?.let(UserLocation::asPoint) ?: return stationsWithDistance.setValue(
                emptyMap()
            )
        stationsWithDistance.setValue(
            (stationsById.value ?: emptyMap()).mapValues { (_, station) ->
                val stationPoint = station.center.asPoint()
                // Unlocking and returning are checked against separate bounds, so a station can
                // allow one but not the other.
                val unlockable =
                    userPoint.isInsideStationArea(station.unlockBounds, stationPoint)
                val returnable = userPoint.isInsideStationArea(station.lockBounds, stationPoint)
                val distance = userPoint.distanceBetween(stationPoint)
                StationProximity(
                    distance,
                    unlockable,
                    returnable,
                )
            },
        )
    }

    /**
     * Fetches the stations of the current system and updates the derived station data.
     *
     * @return List of the fetched stations.
     */
    suspend fun refreshStations(): List<Station> {
        val systemId = systemIdRepository.systemId
        val isSuperpowers = userRepository.hasSuperpowers()
        val stations = remoteDataSource.getStations(systemId, isSuperpowers)
        // If two stations share a remote id, the later one wins. These assignments must run on the
        // main thread.
        stationsById.value = stations.associateBy { station -> station.remoteId }
        // Stations sharing a center point keep only the last id for that point.
        stationIdsByPoint.value =
            stations.associateTo(mutableMapOf()) { station -> station.center.asPoint() to station.remoteId }
        // Stations without unlock bounds get no polygon, so indices here do not match the station
        // list.
        unlockPolygons.value = stations
            .filter { it.unlockBounds.isNotEmpty() }
            .map { station -> Polygon.fromLngLats(listOf(station.unlockBounds.map(Coord::asPoint))) }

        return stations
    }

    suspend fun syncSuggestedStations(): List<String> {
        return try {
            val systemId = systemIdRepository.systemId
            val stationIds = remoteDataSource.getStationIdsFromSuggestedDockGroup(systemId)
            suggestedStations.value = stationIds
            Timber.d("Suggested stations synced (${stationIds.size})")
            stationIds
        } catch (e: Exception) {
            Timber.e("Failed to fetch suggested stations: ${e.getCauseMessage()}")
            throw e
        }
    }

    /** The server calls of the stations (the trip screen's name for remoteDataSource). */
    val api: PlatformApi
        get() = remoteDataSource

    /** The stations by remote id (the map's name for stationsById). */
    val stations: LiveData<Map<String, Station>>
        get() = stationsById

    /** The remote id of the station at each marker point. */
    val markerStationIds: LiveData<Map<Point, String>>
        get() = stationIdsByPoint

    /** The unlock area of every station that has one, as polygon rings for the map. */
    val areaPolygons: LiveData<List<List<List<Point>>>> = stationsById.map { stationsById ->
        stationsById.values
            .filter { it.unlockBounds.isNotEmpty() }
            .map { station -> listOf(station.unlockBounds.map(Coord::asPoint)) }
    }

    /** The remote id of the station the rider selected on the map, or null. */
    val stationSelection: MutableLiveData<String?> = MutableLiveData(null)

    val selectedStationId: LiveData<String?>
        get() = stationSelection

    /** The selected station as the stations change. */
    val selectedStation: LiveData<Station?> = MediatorLiveData<Station?>().apply {
        addSource(stationSelection) { value = findStation(it) }
        addSource(stationsById) { value = findStation(stationSelection.value) }
    }

    /** The rider's location, as the station screen follows it. */
    val stationLocation: LiveData<UserLocation?>
        get() = locationLiveData

    /** The station search's input (the vehicle screen's name for searchInput). */
    val searchTerm: MutableLiveData<String?>
        get() = searchInput

    /** The station ids nearest first, which the station list re-sorts on. */
    val tripStates: LiveData<List<String>>
        get() = nearbyStations

    /** Signals a refresh of the stations (the map's name for refreshSignal). */
    val tripDetailsFlow: Flow<Unit>
        get() = refreshSignal

    /** The vehicles at each station, as last loaded by loadStationsFor. */
    val vehiclesByStation: MutableLiveData<Map<String, List<Vehicle>>> = MutableLiveData(emptyMap())

    /** The loadStationsFor results kept while the stations are polled; emptied when polling stops. */
    val pollCache = StationPollCache()

    class StationPollCache {
        val items: MutableMap<String, List<Any>> = ConcurrentHashMap()
    }

    /** The stations nearest first; all stations while no location is known. */
    fun getStations(): List<Station> =
        resolveNearbyStations().ifEmpty { stationsById.value?.values?.toList().orEmpty() }

    /** The station screen's name for [getDistanceTo]. */
    fun distanceTo(remoteId: String) = getDistanceTo(remoteId)

    /** False for a disabled or unknown station. */
    fun isStationEnabled(remoteId: String): Boolean = findStation(remoteId)?.isEnabled ?: false

    /** The vehicles docked at the station, loaded near the rider; none for a null id or on a failed load. */
    fun getVehicles(remoteId: String?): LiveData<List<Vehicle>> = liveData {
        if (remoteId == null) {
            emit(emptyList())
            return@liveData
        }
        try {
            emit(loadStationsFor(remoteId, locationLiveData.value ?: UnknownUserLocation).filterIsInstance<Vehicle>())
        } catch (e: Exception) {
            Timber.w("Failed to load the vehicles of Station#$remoteId: ${e.getCauseMessage()}")
            emit(emptyList())
        }
    }

    /**
     * Ends the rider's trip at the station virtually; the rider has already confirmed any fee
     * ([confirmed]). Without a cached trip id the server's is used. The ended trip comes back.
     */
    suspend fun endStationTrip(
        location: UserLocation,
        @Suppress("UNUSED_PARAMETER") confirmed: Boolean,
        remoteStationId: String,
        tripId: TripId?,
    ): Trip = remoteDataSource.endVirtualTrip(tripId ?: remoteDataSource.getTripId(), remoteStationId, location)

    /** Stops polling the stations (when the map closes). */
    fun destroy() {
        pollingJob?.cancel()
        isPolling.set(false)
        pollCache.items.clear()
    }
}
