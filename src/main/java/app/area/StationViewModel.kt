package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.distanceBetween
import app.currency.getCauseMessage
import app.currency.isInsideStationArea
import app.holder.TaggedHolder
import app.network.PlatformApi
import com.mapbox.geojson.Point
import geometry.PolygonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationUpdate
import no.talrebex.jalritia.model.UserLocation
import java.util.concurrent.atomic.AtomicBoolean
import ui.station.list.StationObserver

/**
 * Holds the stations of the current system keyed by remote id, plus data derived from them and
 * from the user's location.
 */
class StationViewModel(
    private val networkStateHolder: NetworkStateHolder,
    locationHolder: LocationHolder,
    private val systemIdRepository: SystemIdStore,
    private val userRepository: UserRepository,
    private val remoteDataSource: PlatformApi,
) {
    private val stationsById: MutableLiveData<Map<String, Station>> = MutableLiveData(emptyMap())
    val unlockPolygons: MutableLiveData<List<Any>> = MutableLiveData(emptyList())
    private val stationIdsByPoint: MutableLiveData<Map<Point, String>> =
        MutableLiveData(emptyMap())

    val locationLiveData: LiveData<UserLocation?> = locationHolder.location

    private val stationsWithDistance: MediatorLiveData<Map<String, StationProximity>> =
        MediatorLiveData(emptyMap())
    /**
     * Holds every station with a computed distance, nearest first, not only those within some
     * range. It is empty while no location is known.
     */
    val nearbyStations: LiveData<List<String>> =
        Transformations.map(stationsWithDistance) { stationsWithDistance: Map<String, StationProximity> ->
            stationsWithDistance.entries
                .sortedBy { it.value.distanceFromLastKnownLocation }
                .map { it.key }
        }

    /** Remote ids of the suggested stations from the last sync. */
    val suggestedStations: MutableLiveData<List<String>> = MutableLiveData(emptyList())

    val searchInput: MutableLiveData<String?> = MutableLiveData(null)
    val searchQuery: LiveData<String?> = searchInput
    val filteredStations: LiveData<List<Any>> =
        Transformations.switchMap(searchQuery) { input ->
            // Loads the results for the input once a location is known.
            liveData {
                // The location is read once per input. A location that arrives later does not
                // rerun the search; only a new input does.
                val location = locationLiveData.value
                // With a null input or no location yet, nothing is emitted for this input.
                if (input != null && location != null) {
                    emit(loadStationsFor(input, location))
                }
            }
        }

    // Results of loadStationsFor, keyed by search input
    private val stationStatus: MutableLiveData<Map<String, List<Any>>> =
        MutableLiveData(emptyMap())

    private var locationJob: Job? = null
    private val syncInProgress = AtomicBoolean(false)

    private val _refreshSignal = MutableSharedFlow<Unit>()
    val refreshSignal = _refreshSignal

    private val refreshScheduler: TaggedHolder<CoroutineScope> = TaggedHolder(
        supplier = {
            CoroutineScope(Dispatchers.Default)
        })

    fun resolveNearbyStations(): List<Station> =
        nearbyStations.value?.mapNotNull { findStation(it) } ?: emptyList()

    /**
     * Returns 0 when the station or the location is unknown, so 0 cannot be told apart from
     * standing at the station.
     */
    fun getDistanceTo(remoteId: String) =
        stationsWithDistance.value?.get(remoteId)?.distanceFromLastKnownLocation ?: 0

    /** Find the station with the given [remoteId], or return null if not found. */
    fun findStation(remoteId: String?): Station? {
        if (remoteId == null) return null
        val stationsById_ = stationsById.value ?: return null
        return stationsById_[remoteId]
    }

    private suspend fun loadStationsFor(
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
        return dockGroupVehicles
    }

    init {
        // Either source changing recomputes every distance, so the result follows both new station
        // data and user movement.
        stationsWithDistance.addSource(stationsById, StationObserver({ recomputeDistances() }, 17))
        stationsWithDistance.addSource(locationLiveData, StationObserver({ recomputeDistances() }, 17))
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
                    enabled = stationUpdate.isEnabled,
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
                    isInsideStationArea(userPoint, station.unlockBounds, stationPoint)
                val returnable = isInsideStationArea(userPoint, station.lockBounds, stationPoint)
                val distance = distanceBetween(userPoint, stationPoint)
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
            .map { station -> PolygonBuilder.fromPoints(station.unlockBounds.map(Coord::asPoint)) }

        return stations
    }

    suspend fun syncSuggestedStations(): List<String> {
        return try {
            val systemId = systemIdRepository.systemId
            val stationIds = remoteDataSource.getStationIdsFromSuggestedDockGroup(systemId)
            suggestedStations.value = stationIds
            Logger.debug("Suggested stations synced (${stationIds.size})")
            stationIds
        } catch (e: Exception) {
            Logger.error("Failed to fetch suggested stations: ${getCauseMessage(e)}")
            throw e
        }
    }
}
