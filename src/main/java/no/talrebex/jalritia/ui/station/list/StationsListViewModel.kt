/*
 * Builds the station list's rows and its empty and loading state through three MediatorLiveData
 * stages. filteredStations picks stations by list type and by the physical and virtual toggles.
 * stationItems turns those stations into rows with a distance and flags. stationsUiState derives
 * the empty state from isListEmpty and filterType. The mediators get their sources only in
 * registerObservers, so nothing updates before it is called; removeSources detaches them again and
 * runs from onCleared. setupList changes filterType, which reruns both the filter and the empty
 * state.
 */
package no.talrebex.jalritia.ui.station.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.formatDistance
import dagger.hilt.android.lifecycle.HiltViewModel
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationState
import no.talrebex.jalritia.model.StationType
import app.area.StationViewModel
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository
import ui.station.list.StationFilterOptions
import ui.station.list.StationListType
import ui.station.list.StationsListItem
import ui.station.list.StationsListViewState
import domain.TextWithFormat as TextResource
import javax.inject.Inject

@HiltViewModel
class StationsListViewModel @Inject constructor(
        private val networkStateHolder: NetworkStateHolder,
        locationHolder: LocationHolder,
        private val authRepository: TokenRepository,
        private val stationsRepository: StationViewModel,
        tripRepository: TripRepository,
        userRepository: UserRepository
) : ViewModel() {
    val filterType = MutableLiveData(StationListType.CLOSEST_STATIONS)
    val filterToggles = MutableLiveData<StationFilterOptions>(StationFilterOptions(true,true))
    val allStations = stationsRepository.stationsById
    val favoriteStations = stationsRepository.tripStates
    val nearbyStationIds = stationsRepository.suggestedStations
    /**
     * Maps the location to a Boolean that is true once a location is known; the rows get this
     * flag.
     */
    val locationStations = locationHolder.location.map { it != null }
    val tripStates = tripRepository.locationState
    val userPreferences =  userRepository.superpowersLiveData
    /**
     * Starts empty, so isListEmpty first reports true until applyFilters writes a list.
     */
    val filteredStations: MediatorLiveData<List<Station>> = MediatorLiveData<List<Station>>(emptyList())
    val isListEmpty = filteredStations.map { it.isEmpty() }
    val stationItems = MediatorLiveData<List<StationsListItem>>()
    /**
     * Until updateEmptyState first runs, the screen shows loading with the filters disabled.
     */
    val stationsUiState = MediatorLiveData(
        StationsListViewState(isFiltersEnabled = false, isListEmpty = false, stateTextId = TextResource(), isLoading = true)
    )

    /**
     * Mirrors registerObservers source for source. MediatorLiveData ignores removal of a source
     * that was never added, so this is harmless before registration.
     */
    fun removeSources() {
        filteredStations.removeSource(allStations)
        filteredStations.removeSource(filterType)
        filteredStations.removeSource(favoriteStations)
        filteredStations.removeSource(nearbyStationIds)
        filteredStations.removeSource(filterToggles)
        stationsUiState.removeSource(filterType)
        stationsUiState.removeSource(isListEmpty)
        stationItems.removeSource(filteredStations)
        stationItems.removeSource(locationStations)
        stationItems.removeSource(tripStates)
        stationItems.removeSource(userPreferences)
    }

    /** The station rows the list shows. */
    val displayStations: LiveData<List<StationsListItem>>
        get() = stationItems

    /** Picks which stations the list shows (its page's list_type). */
    fun setupList(listType: StationListType) {
        filterType.value = listType
    }

    /**
     * Adds the mediator sources that removeSources detaches, each feeding the matching update.
     */
    fun registerObservers() {
        // Each callback ignores the emitted value and recomputes from the current values of all
        // sources, so the order of emissions doesn't matter. Every call builds new lambdas, so
        // calling this twice without removeSources in between makes addSource throw
        // IllegalArgumentException.
        filteredStations.addSource(allStations) { applyFilters(this) }
        filteredStations.addSource(filterType) { applyFilters(this) }
        filteredStations.addSource(favoriteStations) { applyFilters(this) }
        filteredStations.addSource(nearbyStationIds) { applyFilters(this) }
        filteredStations.addSource(filterToggles) { applyFilters(this) }
        stationsUiState.addSource(filterType) { updateEmptyState(this) }
        stationsUiState.addSource(isListEmpty) { updateEmptyState(this) }
        stationItems.addSource(filteredStations) { buildStationItems(this) }
        stationItems.addSource(locationStations) { buildStationItems(this) }
        stationItems.addSource(tripStates) { buildStationItems(this) }
        stationItems.addSource(userPreferences) { buildStationItems(this) }
    }

    companion object {
        fun applyFilters(viewModel: StationsListViewModel) {
            // A null filterType falls back to CLOSEST_STATIONS.
            val filtered = when (viewModel.filterType.value ?: StationListType.CLOSEST_STATIONS) {
                // The stations come from getStations(); the allStations source only triggers the
                // rerun.
                StationListType.CLOSEST_STATIONS -> viewModel.stationsRepository.getStations()
                StationListType.NEARBY -> {
                    val stations = viewModel.stationsRepository.getStations()
                    // Keeps the stations whose remoteId is in the suggested list; for example,
                    // suggested [a, c] over stations a, b, c gives a and c. A null or empty
                    // suggestion list gives no stations, not all of them.
                    viewModel.nearbyStationIds.value.orEmpty().let { suggested ->
                        if (suggested.isNotEmpty()) {
                            stations.filter { station ->
                                suggested.contains(station.remoteId)
                            }
                        } else {
                            listOf<Station>()
                        }
                    }
                }
            }
            // Null toggles count as both types switched on.
            val filterOpts = viewModel.filterToggles.value ?: StationFilterOptions(true,true)
            val newList = when {
                filterOpts.isVirtual && filterOpts.isPhysical -> { //physical and virtual
                    filtered
                }
                filterOpts.isVirtual && !filterOpts.isPhysical -> {
                    // With only the virtual toggle on, the filter drops PHYSICAL stations, so a
                    // station of any other type stays in the list.
                    filtered.filter { station -> station.type != StationType.PHYSICAL }
                }
                !filterOpts.isVirtual && filterOpts.isPhysical -> {
                    filtered.filter { station -> station.type != StationType.VIRTUAL }
                }
                else -> {
                    // When both toggles are off, the list is empty and the case is only logged.
                    Timber.d("Empty stations list filter.")
                    listOf()
                }
            }
            // Writing this value feeds isListEmpty, and through it stationsUiState, as well as
            // stationItems.
            viewModel.filteredStations.value =  newList
        }

        fun buildStationItems(viewModel: StationsListViewModel) {
            // A missing value of any of the three flags counts as false.
            val locationStates = viewModel.locationStations.value ?: false
            val tripStates = viewModel.tripStates.value ?: false
            val userPreferences = viewModel.userPreferences.value ?: false
            val newItems = viewModel.filteredStations.value.orEmpty().map {
                val distance = viewModel.stationsRepository.getDistanceTo(it.remoteId)
                // A distance of 0 or less shows as a blank text rather than a formatted distance.
                val lookupDistance = if (distance > 0) formatDistance(distance) else ""
                // The last flag is true only when userPreferences is on and the station's state is
                // not ACTIVE.
                StationsListItem(it, locationStates, lookupDistance, tripStates, userPreferences
                    && it.state != StationState.ACTIVE)
            }
            viewModel.stationItems.value = newItems
        }

        fun updateEmptyState(viewModel: StationsListViewModel) {
            // A missing isListEmpty value counts as empty.
            val isListEmpty = viewModel.isListEmpty.value ?: true
            // The empty-state text depends on the list type, with a null type again treated as
            // CLOSEST_STATIONS.
            val stateTextId = when (viewModel.filterType.value
                    ?: StationListType.CLOSEST_STATIONS) {
                StationListType.CLOSEST_STATIONS -> R.string.stations_list_empty_text
                StationListType.NEARBY -> R.string.stations_filter_nearby_empty_state
            }

            // Both branches end loading. An empty list disables the filters and shows the type's
            // text; a non-empty list enables the filters with a blank text.
            viewModel.stationsUiState.value = if (isListEmpty) {
                StationsListViewState(
                        isFiltersEnabled = false,
                        stateTextId = TextResource(stateTextId),
                        isListEmpty = true,
                        isLoading = false
                )
            } else {
                StationsListViewState(
                        isFiltersEnabled = true,
                        stateTextId = TextResource(),
                        isListEmpty = false,
                        isLoading = false
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches every mediator source when the view model is cleared.
        removeSources()
    }
}
