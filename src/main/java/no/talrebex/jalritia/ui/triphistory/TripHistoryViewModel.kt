/*
 * Loads the user's trip history page by page and turns it into month headers and trip rows,
 * alongside a summary of trip and station counts. loadTrips starts a summary fetch and a fetch of
 * page 1; loadPage fetches later pages; removeTripsAndRefresh resets the loaded state first.
 * fetchPage checks network and token, then either shows a status message in summaryState or
 * appends rows built by buildListItems to tripList. tripItems, currentPage, tripList and
 * summaryState are shared between these steps and updated from coroutines in viewModelScope.
 */
package no.talrebex.jalritia.ui.triphistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.AuthErrorHandler
import app.currency.DateFormats
import app.currency.NetworkStateHolder
import app.currency.formatDistance
import app.graphql.ResourceTextResolver
import app.triphistory.TripHistoryDataItem
import app.triphistory.TripHistoryViewState
import app.renrilia.VehicleDescriptionViewState
import domain.TextWithFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripHistoryItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TripHistoryViewModel (
    private val networkStateHolder: NetworkStateHolder,
    val userRepository: UserRepository,
    private val authErrorHandler: AuthErrorHandler,
    private val authRepository: TokenRepository,
    private val tripRepository: TripRepository,
    private val resourcesProvider: ResourceTextResolver
): ViewModel() {

    /**
     * Tracks only the summary fetch; page fetches are launched without being stored.
     */
    private var fetchJob: Job? = null

    /**
     * HH is the 0–23 hour field, so a trip starting just after midnight shows 00:05.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Used for the day label in most languages, for example "May 5" in English.
     */
    private val monthDayFormat = SimpleDateFormat("MMMM d", Locale.getDefault())
    /**
     * Used for nb, sv and da, then lowercased, giving a day first label such as "5. mai".
     */
    private val dayMonthFormat = SimpleDateFormat("d. MMMM", Locale.getDefault())
    private val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    /**
     * Counts start as "-" until the summary arrives; the list and status area both start hidden.
     */
    val summaryState: MutableLiveData<TripHistoryViewState> =
        MutableLiveData(TripHistoryViewState(
            totalTripCountText = "-",
            totalStationsVisitedCountText = "-",
            isTripsListVisible = false,
            isStatusContainerVisible = false,
            statusIconResId = 0,
            statusText = TextWithFormat()
        ))
    /**
     * Every trip loaded so far, in page order; buildListItems compares each trip with the one
     * before it here, so this must stay in step with tripList.
     */
    val tripItems = mutableListOf<TripHistoryItem>()

    val tripList = MutableLiveData(listOf<Any>())

    /**
     * -1 means no page has produced rows yet; fetchPage reads it to tell a first load from a later
     * one.
     */
    private var currentPage : Int = -1

    init {
        loadTrips()
    }

    /**
     * Offline it returns without touching state. Without an API token it shows the generic load
     * error instead.
     */
    private suspend fun fetchPage(model: TripHistoryViewModel, page: Int) {
        if (!model.networkStateHolder.isOnline.get() ) {
            Timber.d("No network. Cannot fetch page $page of trips history.")
            return
        }

        if (!model.authRepository.getHasApiToken()) {
            model.showLoadError()
            Timber.w("User is not logged in to fetch page $page of trips history.")
            return
        }

        Timber.d("Trips history page $page requested...")

        try {
            val systemId = model.tripRepository.systemIdRepository.systemId
            val response = model.tripRepository.remoteDataSource.fetchTripsHistoryPage(systemId, page)
            Timber.d("Fetched trips history page $page.")

            // An empty first page shows the no trips message. An empty later page takes the else
            // branch: currentPage moves, for example to 3, and nothing is appended.
            val firstLoad = model.currentPage == -1
            val state = model.summaryState
            if (firstLoad && response.isEmpty()) {
                state.value = state.value!!.copy(isTripsListVisible = false, isStatusContainerVisible = true,
                    statusIconResId = R.drawable.ic_baseline_info_24,
                    statusText = TextWithFormat(R.string.trip_summary_no_trips_message)
                )
            } else {
                model.currentPage = page
                // Visibility is switched only once, on the first page that yields rows.
                if (!state.value!!.isTripsListVisible) {
                    state.value = state.value!!.copy(isTripsListVisible = true, isStatusContainerVisible = false)
                }
                // Appends only the rows for this page's trips; earlier rows are kept.
                model.tripList.value = model.tripList.value!! + model.buildListItems(response)
            }
        } catch (error: Exception) {
            Timber.e(error, "Fetching trips history page $page failed.")
            // Only a page 1 failure replaces the screen with an error; a later page failure keeps
            // the rows already shown.
            if (page == 1) {
                model.showLoadError()
            }
            // Every failure is also passed to the auth error handler.
            model.authErrorHandler.handle(error)
        }
    }

    fun buildListItems(trips: List<TripHistoryItem>): List<Any> {
        // Only trips from baseIndex on get new rows. With 20 trips loaded and 20 more arriving, i
        // runs from 20 to 39, and trip 20 is compared with trip 19 so a header is not repeated
        // across the page boundary.
        val baseIndex = tripItems.size
        tripItems.addAll(trips)

        val items = ArrayList<Any>()
        for (i in baseIndex until tripItems.size) {
            val trip = tripItems[i]

            val isNewDay: Boolean
            // The very first trip always opens a header and a new day.
            if (i == 0) {
                items.add(buildHeader(trip))
                isNewDay = true
            } else {
                val prevTrip = tripItems[i - 1]
                // The day label and the header are decided separately: a new day follows the start
                // date, a new header follows headerId.
                isNewDay = !DateFormats.isSameDay(
                    prevTrip.startedAt,
                    trip.startedAt
                )
                if (prevTrip.headerId != trip.headerId) {
                    items.add(buildHeader(trip))
                }
            }

            // A missing start time falls back to now for the day label only.
            val startedAt = trip.startedAt ?: Date()
            val dayString = if (isNewDay) {
                val language = Locale.getDefault().language
                if (!language.equals("nb", ignoreCase = true) &&
                    !language.equals("sv", ignoreCase = true) &&
                    !language.equals("da", ignoreCase = true)
                ) {
                    monthDayFormat.format(startedAt)
                } else {
                    dayMonthFormat.format(startedAt).lowercase(Locale.ROOT)
                }
            } else {
                ""
            }

            // A null distance is formatted as 0; the distance is shown only when the formatted
            // text is not empty.
            val distanceString = formatDistance(trip.distance ?: 0)
            // Missing start or end times show as "?".
            val startedAtTimeString = trip.startedAt?.let { timeFormat.format(it) } ?: "?"
            val endedAtTimeString = trip.endedAt?.let { timeFormat.format(it) } ?: "?"
            val startedAtWeekDay = DateFormats.weekdayWithPartOfDay(trip.startedAt, resourcesProvider)
            // An empty start description falls back to the unknown origin text.
            val startStationTitle = trip.startPositionDescription
                .takeIf { it.isNotEmpty() }
                ?: resourcesProvider.formatText(arrayOf(), R.string.trip_list_unknown_origin)
            // Cancelled trips show a fixed string resource in place of the end position.
            val endStationTitle = if (trip.tripEndStatus == Trip.TripStatus.CANCELLED) {
                resourcesProvider.formatText(arrayOf(), 2132017340)
            } else {
                trip.endPositionDescription
                    .takeIf { it.isNotEmpty() }
                    ?: resourcesProvider.formatText(arrayOf(), R.string.trip_list_unknown_destination)
            }
            val vehicleNumber = trip.vehicleNumber
            val vehicleName = trip.vehicleName

            items.add(
                TripHistoryDataItem.Trip(
                    id = trip.id.hashCode().toLong(),
                    headerId = trip.headerId,
                    isNewDay = isNewDay,
                    dayString = dayString,
                    startedAtTimeString = startedAtTimeString,
                    endedAtTimeString = endedAtTimeString,
                    startedAtWeekDay = startedAtWeekDay,
                    startStationTitle = startStationTitle,
                    endStationTitle = endStationTitle,
                    isEndStationVisible = trip.endedAt != null,
                    durationString = DateFormats.formatDuration(resourcesProvider, trip.durationInSeconds, true),
                    vehicleViewState = VehicleDescriptionViewState(
                        icon = trip.vehicleCategory.icon,
                        number = vehicleNumber ?: "",
                        name = vehicleName ?: "",
                        isNameVisible = vehicleName != null && vehicleName.isNotBlank() && vehicleName != vehicleNumber,
                        isNumberVisible = true
                    ),
                    distanceString = distanceString,
                    isDistanceVisible = distanceString.isNotEmpty()
                )
            )
        }
        return items
    }

    /**
     * The header title is month and year in the default locale, uppercased with Locale.ROOT.
     */
    private fun buildHeader(trip: TripHistoryItem): Any {
        val date = trip.startedAt ?: Date()
        return TripHistoryDataItem.Header(
            id = trip.headerId,
            title = monthYearFormat.format(
                date
            ).uppercase(Locale.ROOT)
        )
    }

    private fun loadTrips() {
        // Offline, the summary fetch is cancelled and the offline status shown; page 1 is still
        // launched below but returns early.
        if (!networkStateHolder.isOnline.get()) {
            fetchJob?.cancel()
            Timber.d("No network. Cannot fetch trips history summary.")
            summaryState.value = summaryState.value!!.copy(isTripsListVisible = false,
                isStatusContainerVisible = true,
                statusIconResId = R.drawable.ic_signal_error_44,
                statusText = TextWithFormat(R.string.dialog_offline_title)
            )
        } else {
            fetchJob = viewModelScope.launch {
                try {
                    val summary = userRepository.fetchTripHistorySummary()
                    summaryState.value = summaryState.value!!.copy(
                        totalTripCountText = summary.tripCount.toString(),
                        totalStationsVisitedCountText = summary.stationsVisitedCount.toString()
                    )
                } catch (error: CancellationException) {
                    // Rethrown so cancelling fetchJob really stops the coroutine instead of being
                    // logged as a failure.
                    throw error
                } catch (error: Exception) {
                    Timber.e(error, "Fetching trips history summary failed.")
                    authErrorHandler.handle(error)
                }
            }
        }
        // Clears the shown rows. tripItems is not cleared here, so a reload must go through
        // removeTripsAndRefresh.
        tripList.value = listOf()
        viewModelScope.launch {
            // Runs alongside the summary fetch; either may finish first.
            fetchPage(this@TripHistoryViewModel, 1)
        }
    }

    private fun showLoadError() {
        summaryState.value = summaryState.value!!.copy(isTripsListVisible = false,
            isStatusContainerVisible = true,
            statusIconResId = R.drawable.ic_signal_error_44,
            statusText = TextWithFormat(R.string.error_unknown_general)
        )
    }

    /** Pull to refresh: the loaded trips are dropped and the summary and page 1 fetched again. */
    fun removeTripsAndRefresh() {
        // Both resets must come before loadTrips so page 1 counts as a first load and its first
        // trip gets a header.
        tripItems.clear()
        currentPage = -1
        loadTrips()
    }

    /** The endless scroll asks for the given page. */
    fun loadPage(page: Int) {
        // Each call launches its own fetch with no check against currentPage, and rows are
        // appended in the order fetches finish.
        viewModelScope.launch {
            fetchPage(this@TripHistoryViewModel, page)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Page fetches are not tracked here and end when viewModelScope is cancelled as the view
        // model is cleared.
        fetchJob?.cancel()
    }
}
