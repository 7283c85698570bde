/*
 * Drives the active-trip screen by merging the current trip, invoice extra time, user location,
 * nearby stations, server feature toggles and background poll work into LiveData that the UI
 * observes, and turns user actions into repository calls. The init block wires the sources with
 * observeForever and MediatorLiveData.addSource, and onCleared detaches each of them, so any
 * source added in init needs a matching removal there. A change to the trip, location, stations,
 * toggles or loading flag reruns updateButtonState, which rebuilds the action buttons from
 * scratch. One-shot UI actions go out through events, and the last published trip state lives in
 * Singleton.state and Singleton.tag.
 */
package no.talrebex.jalritia.ui.trip

import timber.log.Timber
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import areaconfig.EndConfigurationType
import com.mapbox.geojson.Point
import domain.AppState
import domain.PriceMatrixFormatter
import domain.TextWithFormat
import app.analytics.EventLogger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.ServerFeatureToggles
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.workers.TripPollingWorker
import app.area.AreaRepository
import app.area.FeatureToggleManager
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripLocationType
import app.area.TripRepository
import app.area.UserRepository
import shared.Singleton
import shared.toBatteryState
import app.graphql.ResourceTextResolver
import app.trip.ActiveTripActionsState
import app.trip.canEndFreeFloating
import app.trip.canPauseTrip
import app.trip.copy
import app.trip.isEndFreeFloatingEnabled
import app.trip.isPauseTripEnabled
import app.trip.showUnlockButton
import app.trip.VehicleDescriptionViewState
import app.trip.itemInfoText
import app.trip.ActiveTripBannerViewState
import app.trip.DismissFullscreenEvent
import app.trip.FeeInfo
import app.trip.OpenCommunicatingScreenEvent
import app.trip.OpenTripStartingScreenEvent
import app.trip.ScreenEvent
import app.trip.ShowProhibitedDockingFeeWarningEvent
import app.trip.ShowVirtualCapabilityChoiceEvent
import app.trip.TripActionButtonsViewState
import app.trip.TripCommunicatingInfo
import app.trip.TripPlaybackState
import app.trip.TripStartingInfo
import app.trip.ExtraTimeCountdownCoroutine
import app.trip.FetchTripCoroutine
import app.trip.OperationStatus
import app.trip.TripCountdownStartCoroutine
import app.trip.TripStateObserver
import app.trip.TripViewModelObserver
import app.currency.AuthErrorHandler
import app.support.DurationConverter
import util.GeometryUtils
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.renrilia.VehicleBatteryViewState
import app.renrilia.VehicleDescriptionViewState

/**
 * Several collaborators are public vals, so any code holding this instance, such as the wrappers
 * at the bottom hand it to, can reach them directly.
 */
class TripViewModel(
    application: Application,
    networkStateHolder: NetworkStateHolder,
    val sharedPreferences: SharedPreferences,
    private val analytics: EventLogger,
    val locationHolder: LocationHolder,
    private val stationsRepository: StationViewModel,
    featureTogglesRepository: FeatureToggleManager,
    val authErrorHandler: AuthErrorHandler,
    val resourcesProvider: ResourceTextResolver,
    val pricingHelper: PriceMatrixFormatter,
    private val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    private val userRepository: UserRepository,
    val areasRepository: AreaRepository,
    private val currencyFormatter: ZlotyFormatter
) : AndroidViewModel(application) {

    private val networkStateHolderRef = networkStateHolder

    /**
     * Polling runs as unique work named POLL_TRIP_BACKGROUND, and workInfos follows that same
     * name, so scheduleTripPolling must enqueue under the identical string for workInfoObserver to
     * see the worker's state changes.
     */
    val workManager: WorkManager = WorkManager.getInstance(application)
    private val workInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("POLL_TRIP_BACKGROUND")
    /**
     * stopTripPolling resets this to null when it cancels the polling job.
     */
    val pendingPolls = MutableLiveData<OperationStatus?>()
    /**
     * Each observer is held in a field so onCleared can pass the same function instance to
     * removeObserver; a new lambda there would leave the original attached.
     */
    private val workInfoObserver: (List<WorkInfo>) -> Unit = TripViewModelObserver(this, 12)

    /**
     * Holds the auto-dismiss timer from scheduleDismiss; startTrip and startCommunicating dispose
     * it so an earlier timer cannot close the screen they open.
     */
    private var disposable: Disposable? = null
    /**
     * A null value is what makes stopTripPolling do nothing.
     */
    var pollingJob: Job? = null
    /**
     * updateExtraTimer launches a countdown only while this is null, so it starts at most one at a
     * time and cancels and nulls it when extra time ends.
     */
    var extraTimeJob: Job? = null

    /**
     * Lazy because tripEndTime is declared further down: an eager initializer would run in
     * declaration order and see it unset, whereas the first access here happens in init after
     * every property exists.
     */
    private val isExtraTimeActive by lazy { tripEndTime.map { it != null } } // the countdown runs while extra time is granted
    val started = AtomicBoolean(false)

    /**
     * resetUnlockState puts this back to IDLE.
     */
    var unlockState = TripPlaybackState.IDLE

    private val userLocation = locationHolder.location
    private val remoteStationIds = stationsRepository.nearbyStations
    private val serverFeatureToggles = featureTogglesRepository.toggleLiveData

    /**
     * map emits on every trip emission, not only when the id changes, so tripIdObserver can
     * receive the same id several times in a row.
     */
    private val tripIdLive = tripRepository.tripLiveData.map { it?.id }
    private val tripIdObserver: (TripId?) -> Unit = TripViewModelObserver(this, 9)
    private val trip = tripRepository.tripLiveData
    private val tripObserver: (Trip?) -> Unit = TripViewModelObserver(this, 11)
    val extraTime = tripRepository.invoiceState
    /**
     * Null both when there is no invoice state and when it carries no expiresAt; isExtraTimeActive
     * treats either case as no extra time.
     */
    val tripEndTime = extraTime.map { it?.expiresAt }
    /**
     * Starts at 0 and is written only by updateExtraTimer; each write reaches extraTimeObserver
     * because it is observed forever.
     */
    val extraTimeSeconds = MediatorLiveData(0L)
    private val extraTimeObserver: (Long) -> Unit = TripViewModelObserver(this, 10)

    /**
     * Starts with a default value so the !! reads in setExtraTime and resetUnlockState always have
     * a state to copy from.
     */
    val tripUiState = MutableLiveData(ActiveTripBannerViewState())
    /**
     * Starts with a default for the same reason: updateButtonVisibility copies
     * buttonState.value!!.
     */
    val buttonState = MediatorLiveData(TripActionButtonsViewState())
    /**
     * Every one-shot UI action in this class, from dialogs to full-screen openings and dismissals,
     * is sent through this stream.
     */
    val events = SingleLiveEvent<ScreenEvent>()
    val navigationEvents = SingleLiveEvent<ScreenEvent>()

    // Trip UI state the user dismissed explicitly; it is not shown again until it changes.
    private var remoteStationIdsCache = ""
    val isUnlocking = MutableLiveData(false)
    val isEndingTrip = MutableLiveData(false)
    /**
     * Derived from isUnlocking and isEndingTrip by updateLoadingState; nothing here observes it
     * directly, so as a MediatorLiveData it follows its sources only while buttonState, which adds
     * it as a source, is itself observed.
     */
    val isLoading = MediatorLiveData<Boolean>()

    /**
     * Holds the station id that tryUnlockVirtual stored before showing the capability choice;
     * unlockWithCurrentSelection reads it back together with vehicleCategoryPending.
     */
    private var pendingPollsTag: String? = null
    var pendingTripState: ScreenEvent? = null
    var pendingTripError: Exception? = null
    /**
     * Set only together with pendingPollsTag, and neither is cleared after use, so a later choice
     * reuses the last selection.
     */
    private var vehicleCategoryPending: VehicleCategory? = null

    init {
        // Loading sources are added first so isLoading already has its inputs when buttonState
        // adds it as a source below.
        isLoading.addSource(isUnlocking) { updateLoadingState() }
        isLoading.addSource(isEndingTrip) { updateLoadingState() }

        // observeForever must run on the main thread and keeps these observers registered
        // regardless of lifecycle until onCleared removes them.
        tripIdLive.observeForever(tripIdObserver)
        trip.observeForever(tripObserver)

        // Both sources rerun updateExtraTimer, so the countdown reacts whether the active flag or
        // the end time changes first.
        extraTimeSeconds.addSource(isExtraTimeActive) { updateExtraTimer(this) }
        extraTimeSeconds.addSource(tripEndTime) { updateExtraTimer(this) }
        extraTimeSeconds.observeForever(extraTimeObserver)

        // Delivers WorkManager state for the unique poll work to workInfoObserver.
        workInfos.observeForever(workInfoObserver)

        // Any of these five inputs changing rebuilds buttonState; updateButtonState reads all of
        // them on each run, not only the one that changed.
        buttonState.addSource(serverFeatureToggles) { updateButtonState(this) }
        buttonState.addSource(trip) { updateButtonState(this) }
        buttonState.addSource(userLocation) { updateButtonState(this) }
        buttonState.addSource(remoteStationIds) { updateButtonState(this) }
        buttonState.addSource(isLoading) { updateButtonState(this) }
    }

    /**
     * confirmed is true once the user has accepted the prohibited docking fee, which skips the
     * warning in showEndDockingPrice and ends the trip.
     */
    fun endTripOutsideStation(confirmed: Boolean) {
        Timber.d("User confirmed to request end trip outside station.")
        // Setting this raises isLoading, which makes updateButtonState hide the action buttons and
        // show progress.
        isEndingTrip.value = true

        // Trip id and location are read before launching, so the request uses the values from the
        // moment of the tap.
        val tripIdMaybe = tripRepository.getTripId()
        val locationMaybe = locationHolder.current()

        viewModelScope.launch {
            try {
                // locationType is null here, so the station exception in showEndDockingPrice never
                // applies to free-floating ends.
                showEndDockingPrice(locationMaybe, confirmed, null, null) {
                    app.trip.endFreeFloatingTrip(this@TripViewModel, locationMaybe, confirmed, tripIdMaybe?.value)
                }
            } finally {
                // Runs on success, failure and cancellation, and also when the fee warning was
                // shown instead of ending, so progress never stays stuck on.
                isEndingTrip.value = false
            }
        }
    }

    fun endTripAtStation(remoteStationId: String, confirmed: Boolean) {
        Timber.d("User requested to end trip at Station#$remoteStationId virtually.")
        isEndingTrip.value = true

        val tripId = tripRepository.getTripId()
        val location = locationHolder.current()

        viewModelScope.launch {
            try {
                // remoteStationId goes into the tripId parameter, so a fee warning raised here
                // carries the station id, while endTripOutsideStation passes null there.
                showEndDockingPrice(location, confirmed, TripLocationType.Station, remoteStationId) {
                    app.trip.endStationTrip(this@TripViewModel, location, confirmed, remoteStationId, tripId?.value)
                }
            } finally {
                isEndingTrip.value = false
            }
        }
    }

    /**
     * Dismisses whatever state was last published and records it in remoteStationIdsCache, so
     * publishIfChanged skips that same state. Example: dismissing while "Trip starting" is shown
     * stores "Trip starting"; a later publishIfChanged with that state does nothing.
     */
    fun dismissTripStarted() {
        val tag = Singleton.state
        dismissScreen(tag)
        remoteStationIdsCache = tag
        Timber.d("Explicitly dismissed: $tag")
    }

    /**
     * confirmed becomes forcePayg in requestUnlock; nothing happens beyond a warning log unless
     * tryUnlockVirtual stored both a station and a category.
     */
    fun unlockWithCurrentSelection(confirmed: Boolean) {
        val stationId = pendingPollsTag
        val vehicleCategory = vehicleCategoryPending

        if (stationId != null && vehicleCategory != null) {
            requestUnlock(stationId, vehicleCategory, confirmed)
        } else {
            Timber.w("Cannot unlock with virtual capability preference. Requested stationId or vehicleCategory is not set.")
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops a pending auto-dismiss timer so it cannot emit on a cleared view model.
        disposable?.dispose()

        tripIdLive.removeObserver(tripIdObserver)
        trip.removeObserver(tripObserver)
        // Cancels only the coroutine loop; work already enqueued under POLL_TRIP_BACKGROUND is not
        // cancelled by this call.
        stopTripPolling()

        workInfos.removeObserver(workInfoObserver)
        // Cancelled explicitly and nulled so the field no longer points at a finished countdown.
        extraTimeJob?.cancel()
        extraTimeJob = null

        extraTimeSeconds.removeSource(isExtraTimeActive)
        extraTimeSeconds.removeSource(tripEndTime)
        extraTimeSeconds.removeObserver(extraTimeObserver)

        buttonState.removeSource(trip)
        buttonState.removeSource(userLocation)
        buttonState.removeSource(remoteStationIds)
        buttonState.removeSource(serverFeatureToggles)
        buttonState.removeSource(isLoading)

        isLoading.removeSource(isUnlocking)
        isLoading.removeSource(isEndingTrip)

        disposable?.dispose()
    }

    /**
     * Without the system's virtual capability preference the unlock goes straight through with
     * forcePayg false. Otherwise a count above zero, for example 3, stores the selection and asks
     * the user via ShowVirtualCapabilityChoiceEvent, while a count of 0 or a failed count request
     * unlocks with forcePayg false.
     */
    suspend fun tryUnlockVirtual(
        stationId: String,
        vehicleCategory: VehicleCategory
    ) {
        if (!systemRepository.system.hasVirtualCapabilityPreference) {
            requestUnlock(stationId, vehicleCategory, false)
            return
        }
        try {
            val virtuallyCapableCount =
                stationsRepository.api.countVirtuallyCapableVehicles(stationId, vehicleCategory)
            if (virtuallyCapableCount > 0) {
                pendingPollsTag = stationId
                vehicleCategoryPending = vehicleCategory
                events.value = ShowVirtualCapabilityChoiceEvent
            } else {
                requestUnlock(stationId, vehicleCategory, false)
            }
        } catch (e: Exception) {
            Timber.w(e, "Could not fetch a number of virtually capable bikes.")
            requestUnlock(stationId, vehicleCategory, false)
        }
    }

    /**
     * Requires the user's subscription id; without it the request is dropped with only a warning.
     * The unlock runs in viewModelScope, so this returns before it finishes and any error from it
     * is not handled here.
     */
    private fun requestUnlock(stationId: String, vehicleCategory: VehicleCategory, forcePayg: Boolean) {
        val subscriptionId = userRepository.user?.subscription?.id
        if (subscriptionId == null) {
            Timber.w("Subscription id is missing, cannot request unlock by vehicle category $vehicleCategory at Station#$stationId.")
            return
        }
        viewModelScope.launch {
            tripRepository.unlock(stationId, subscriptionId, vehicleCategory, forcePayg)
        }
    }

    /**
     * Suspends only when no trip id is already held and it must be fetched.
     */
    suspend fun loadTripId(): TripId {
        return tripRepository.getTripId() ?: tripRepository.fetchTripId()
    }

    fun getGestalt(): Gestalt = systemRepository.system.gestalt

    /**
     * Emits the dismissal for the given state, then hides and disables the segmented button.
     */
    fun dismissScreen(state: String) {
        events.value = DismissFullscreenEvent(state)
        updateButtonVisibility(false)
    }

    /**
     * Replaces any previous timer reference; the dismissal is delivered on the main thread because
     * events is set through value.
     */
    fun scheduleDismiss(state: String) {
        disposable = Completable.timer(20L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismissScreen(state) }
    }

    /**
     * Within the window, the extra-time text is shown and the trip information and details are
     * hidden; outside it the text is empty and both are shown again.
     */
    fun setExtraTime(seconds: Long, isWithinExtraTimeWindow: Boolean) {
        val isVisible = isWithinExtraTimeWindow
        val text = if (isVisible) {
            resourcesProvider.formatText(arrayOf(DurationConverter.format(seconds)), 2132017190)
        } else {
            ""
        }
        tripUiState.value = tripUiState.value!!.copy(
            shouldShowTripInformation = !isVisible,
            shouldShowTripDetails = !isVisible,
            extraTimeInfo = text,
            shouldDisplayExtraTime = isVisible
        )
    }

    /**
     * Forces the banner visible with text as its title and no subtitle.
     */
    fun resetUnlockState(text: String) {
        tripUiState.value = tripUiState.value!!.copy(
            isVisible = true,
            title = text,
            shouldShowTripSubtitle = false
        )
        unlockState = TripPlaybackState.IDLE
    }

    /**
     * A null message falls back to the gestalt's TALKING_TO_VEHICLE text, which is used both as
     * the banner title and as the screen message.
     */
    fun startCommunicating(tag: TripId?, message: String?) {
        val body = message ?: getGestalt().form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
        resetUnlockState(body)
        disposable?.dispose()
        publishTripState(tag, "Communicating", OpenCommunicatingScreenEvent(TripCommunicatingInfo(TextWithFormat(message = body))))
    }

    /**
     * Changes only the segmented button fields; the next updateButtonState run builds a fresh
     * state and overwrites them.
     */
    fun updateButtonVisibility(visible: Boolean) {
        val current = buttonState.value!!
        val textRes = TextWithFormat(2132018303)
        buttonState.value = current.copy(
            segmentedButtonText = textRes,
            shouldShowSegmentedButton = visible,
            isSegmentedButtonEnabled = visible
        )
    }

    /**
     * Clears the dismissal record so a state the user dismissed earlier can show again for the new
     * trip, and drops any pending auto-dismiss.
     */
    fun startTrip(activeTripId: String?) {
        remoteStationIdsCache = ""
        disposable?.dispose()
        val tripStartingInfo = TripStartingInfo(activeTripId)
        events.value = OpenTripStartingScreenEvent(tripStartingInfo)
        // Recorded with a null trip id, since the id may not be known yet at start.
        setTripUiState(null, "Trip starting")
    }

    fun stopTripPolling() {
        if (pollingJob != null) {
            Timber.d("Stopping trip polling")
            pollingJob?.cancel()
            pollingJob = null
            pendingPolls.value = null
        }
    }

    /**
     * Emits the event first and then records state and tripId as the current trip UI state.
     */
    fun publishTripState(tripId: TripId?, state: String, event: ScreenEvent) {
        events.value = event
        setTripUiState(tripId, state)
    }

    /**
     * Publishes when state differs from the dismissed one and clears the record, so the dismissed
     * state can show again after something else was shown.
     */
    fun publishIfChanged(tripId: TripId?, state: String, event: ScreenEvent) {
        if (remoteStationIdsCache != state) {
            remoteStationIdsCache = ""
            publishTripState(tripId, state, event)
        }
    }

    /**
     * Returns an empty string when the product at trip start has a freeMinutesPerDay value, when
     * vehicle, category or product is missing, when no TRIP matrix matches the vehicle category,
     * or when no period covers the trip duration. Otherwise it describes the current period and
     * appends the next period's price if there is one.
     */
    fun getPriceDescription(activeTrip: Trip): String {
        val freeMinutes = activeTrip.productSubscribedToAtTripStart?.freeMinutesPerDay
        if (freeMinutes != null) return ""

        val product = activeTrip.productSubscribedToAtTripStart
        val vehicle = activeTrip.vehicle ?: return ""
        val vehicleCategory = vehicle.category ?: return ""
        if (product == null) return ""

        val matchedConnection = product.connectionPriceMatrices?.firstOrNull {
            it.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP && it.vehicleCategory == vehicleCategory
        }
        val priceMatrix = matchedConnection?.priceMatrix ?: return ""

        // In seconds, while period bounds are kept in minutes, hence the multiplications by 60
        // below.
        val tripDuration = activeTrip.activeTripDurationSeconds

        var nextPeriod: PriceMatrixItem? = null
        var isLastPeriod = false
        var periodIndex = 0

        val periods = priceMatrix.items.filter { it.type == PriceMatrixItemType.PERIOD }
        // Start of the current period in minutes
        var cumulativeEnd = 0
        // Example: periods of 2×15 min and 1×30 min, not open-ended, and a trip of 2400 s. The
        // first spans 0–30 min and 2400 ≥ 1800, so it is passed; the second spans 30–60 min and
        // matches, giving index 1, the last period, with cumulativeEnd left at 30.
        for ((index, period) in periods.withIndex()) {
            // An infinite last period has no upper bound
            val isOpenEnded = index == periods.size - 1 && priceMatrix.isLastPeriodInfinite
            // An open-ended period keeps end equal to its start; the isOpenEnded test below lets
            // it match any duration from that start on.
            val end = if (isOpenEnded) {
                cumulativeEnd
            } else {
                cumulativeEnd + period.numberOfPeriods * period.periodDurationInMin
            }

            if (tripDuration >= cumulativeEnd * 60 && (isOpenEnded || tripDuration < end * 60)) {
                periodIndex = index
                isLastPeriod = index == periods.size - 1
                nextPeriod = period
                // Breaking here leaves cumulativeEnd at the start of the matched period, which is
                // passed on to createItemLine.
                break
            }
            cumulativeEnd = end
        }

        // Computed before the null check; without a match periodIndex stays 0 and the function
        // returns below anyway.
        val upcomingPeriod = periods.getOrNull(periodIndex + 1)

        if (nextPeriod == null) return ""

        val itemLine: PriceMatrixLine = pricingHelper.createItemLine(
            resourcesProvider,
            nextPeriod,
            cumulativeEnd,
            isLastPeriod && priceMatrix.isLastPeriodInfinite
        ).first

        // A free period uses the item text inside a resource string; a priced one appends the
        // formatted price per period after a colon.
        var result = if (nextPeriod.pricePerPeriod == 0.0) {
            resourcesProvider.formatText(arrayOf(itemLine.itemInfoText), 2132018370)
        } else {
            val price = pricingHelper.formatPricePerPeriod(
                resourcesProvider,
                nextPeriod.pricePerPeriod,
                nextPeriod.periodDurationInMin
            )
            "${itemLine.itemInfoText}: $price"
        }
        // Adds the following period's price per its duration, joined to the current description
        // with a comma.
        if (upcomingPeriod != null) {
            val period = resourcesProvider.formatText(
                arrayOf(
                    pricingHelper.currencyFormatter.format(upcomingPeriod.pricePerPeriod) + " / " +
                        resourcesProvider.formatText(arrayOf(upcomingPeriod.periodDurationInMin.toString()), 2132018450)
                ),
                2132018366
            )
            result = "$result, $period"
        }
        return result
    }

    fun setTripUiState(activeTripId: TripId?, state: String) {
        // Singleton outlives this view model, so the last state persists across instances; both
        // fields are updated together and the log only fires on a real change.
        if (activeTripId != Singleton.tag || state != Singleton.state) {
            Singleton.state = state
            Singleton.tag = activeTripId
            // Timber.tag applies only to the next log call on this thread, which is the one below.
            Timber.tag("trip-ui-state")
            Timber.d("Trip#${activeTripId?.value}: $state")
        }
    }

    // Shows the prohibited docking fee warning when ending here would be charged, else ends the trip.
    suspend fun showEndDockingPrice(
        location: UserLocation,
        confirmed: Boolean,
        locationType: TripLocationType?,
        tripId: String?,
        endTrip: suspend () -> Unit
    ) {
        // currentArea is read right after this update so the check works on the area for this
        // location.
        areasRepository.updateCurrentArea(location)
        val currentArea: Area? = areasRepository.currentArea.value
        if (currentArea != null) {
            // With no current area or no illegal_docking entry in it, the code skips the warning
            // and ends the trip.
            val illegalDocking = currentArea.endConfiguration.firstOrNull {
                it.type == EndConfigurationType.illegal_docking
            }
            if (illegalDocking != null) {
                val exceptDockGroups = illegalDocking.exceptDockGroups
                // Ending at a Station whose illegal_docking entry has exceptDockGroups set, or a
                // confirmed request, skips the warning; every other case shows it and returns
                // without ending.
                if ((locationType != TripLocationType.Station || !exceptDockGroups) && !confirmed) {
                    // Finds the first area with a non-empty polygon containing the location,
                    // converting each coordinate to longitude-latitude order for the geometry
                    // check.
                    val matchingArea = areasRepository.areas.value.firstOrNull { area ->
                        area.polygon.isNotEmpty() &&
                            GeometryUtils.isInside(
                                location,
                                area.polygon.map { coord -> Point.fromLngLat(coord.longitude, coord.latitude) }
                            )
                    }
                    // Takes the first end configuration's price of that area, not necessarily the
                    // illegal_docking entry, and 0.0 when no area matches or it has no entries.
                    val price = matchingArea?.endConfiguration?.map { it.price }?.firstOrNull() ?: 0.0
                    // The fee is inserted as price.toString(), so 25.0 becomes the text "25.0".
                    val feeText = resourcesProvider.formatText(arrayOf(price.toString()), 2132017432)
                    events.value = ShowProhibitedDockingFeeWarningEvent(FeeInfo(feeText), tripId)
                    return
                }
            }
        }
        endTrip()
    }

    /**
     * tripId becomes the title and subscriptionStartedAt the subtitle; hasTripId is true only when
     * subscriptionStartedAt is not blank and controls the subtitle.
     */
    fun createUiState(tripId: String, subscriptionStartedAt: String, vehicle: Vehicle?): ActiveTripBannerViewState {
        val hasTripId = subscriptionStartedAt.isNotBlank()
        val hasTrip = vehicle != null

        val vehicleDescription: VehicleDescriptionViewState = if (vehicle != null) {
            val number = vehicle.number ?: ""
            val name = vehicle.name ?: ""
            // Example: number "1234" with name "1234" or a null name gives false; name "Blue"
            // gives true.
            val hasDistinctName = !vehicle.name.isNullOrBlank() && vehicle.name != vehicle.number
            VehicleDescriptionViewState(
                vehicleIcon = vehicle.vehicleIcon,
                vehicleId = number,
                vehicleName = name,
                isCustomName = hasDistinctName,
                areEnabled = true
            )
        } else {
            VehicleDescriptionViewState()
        }

        // The true argument is passed unchanged to toBatteryState; without a vehicle the battery
        // state is the default.
        val batteryState: VehicleBatteryViewState = if (vehicle != null) {
            vehicle.toBatteryState(true)
        } else {
            VehicleBatteryViewState()
        }
        return ActiveTripBannerViewState(
            isVisible = true,
            title = tripId,
            subTitle = subscriptionStartedAt,
            shouldShowTripSubtitle = hasTripId,
            shouldShowVehicleDescription = hasTrip,
            vehicleDescription = vehicleDescription,
            batteryState = batteryState
        )
    }

    /** The trip action's progress, shown while the trip is being ended. */
    fun showProgress(visible: Boolean) {
        isEndingTrip.value = visible
    }

    /** The pause from the pre-pause screen. */
    suspend fun pauseTrip() = app.trip.pauseTrip(this)

    /**
     * A null flag counts as false, so loading is true only when either flag is explicitly true.
     */
    fun updateLoadingState() {
        isLoading.value = isUnlocking.value == true || isEndingTrip.value == true
    }

    /**
     * While extra time is active, writes the seconds left, or -1 when the end time is missing, and
     * starts a countdown when the value is positive and none is running. Example: expiresAt 90 s
     * ahead gives 90 and launches one. When extra time is no longer active the countdown is
     * cancelled.
     */
    private fun updateExtraTimer(viewModel: TripViewModel) {
        if (viewModel.isExtraTimeActive.value ?: false) {
            val endTime = viewModel.tripEndTime.value
            val extraSeconds = if (endTime != null) {
                DurationConverter.secondsUntil(endTime)
            } else {
                -1L
            }
            viewModel.extraTimeSeconds.value = extraSeconds
            if (extraSeconds > 0) {
                Timber.d("ExtraTime remaining seconds: $extraSeconds")
                if (viewModel.extraTimeJob == null) {
                    viewModel.extraTimeJob = viewModel.viewModelScope.launch { ExtraTimeCountdownCoroutine(viewModel) }
                }
            }
        } else {
            viewModel.extraTimeJob?.cancel()
            viewModel.extraTimeJob = null
        }
    }

    // Re-enqueues the background trip poll every 3 seconds in the foreground and every 10 seconds in the background.
    private suspend fun scheduleTripPolling(
        viewModel: TripViewModel,
        tripId: String,
        tripFetchType: TripFetchType
    ) {
        // Built once; every re-enqueued request carries the same trip id and fetch type.
        val inputData = Data.Builder()
            .putString("TripId", tripId)
            .putString("TripFetchType", tripFetchType.name)
            .build()

        // Loops until the calling coroutine is cancelled; delay is where cancellation takes
        // effect.
        while (true) {
            val request = OneTimeWorkRequest.Builder(TripPollingWorker::class.java)
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()
            // KEEP ignores this request while work with the same name is still pending or running,
            // so a new worker is queued only after the previous one finishes.
            viewModel.workManager.enqueueUniqueWork("POLL_TRIP_BACKGROUND", ExistingWorkPolicy.KEEP, request)

            val app = viewModel.getApplication<App>()
            val appState = app.foregroundStateObserver

            // Checked on every pass so the interval follows the app moving between foreground and
            // background.
            val isBackground = appState.state.value == AppState.ON_BACKGROUND
            val delayDuration = if (isBackground) {
                10L.toDuration(DurationUnit.SECONDS)
            } else {
                3L.toDuration(DurationUnit.SECONDS)
            }

            delay(delayDuration)
        }
    }

    /**
     * A loading flag wins over everything and shows only progress; a missing trip gives the
     * default buttons; otherwise the trip status picks the layout.
     */
    private fun updateButtonState(viewModel: TripViewModel) {
        val isLoading = viewModel.isLoading.value ?: false
        val liveState = viewModel.buttonState

        if (isLoading) {
            liveState.value = TripActionButtonsViewState(
                isTripPrimaryActionButtonVisible = false,
                isTripPrimaryActionButtonEnabled = false,
                isTripActionProgressVisible = true,
                shouldShowSegmentedButton = false,
                isSegmentedButtonEnabled = false
            )
            return
        }

        val trip = viewModel.trip.value
        if (trip == null) {
            liveState.value = TripActionButtonsViewState()
            return
        }

        when (trip.tripStatus) {
            // While waiting on the vehicle or position, only progress is shown and no action can
            // be started.
            Trip.TripStatus.AWAITING_WAKE_EVENT,
            Trip.TripStatus.AWAITING_VEHICLE_UNLOCK,
            Trip.TripStatus.AWAITING_BOLT_LOCKED,
            Trip.TripStatus.AWAITING_VEHICLE_RESUME,
            Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK,
            Trip.TripStatus.AWAITING_GEOPOSITION -> {
                liveState.value = TripActionButtonsViewState(
                    isTripPrimaryActionButtonVisible = false,
                    isTripPrimaryActionButtonEnabled = false,
                    isTripActionProgressVisible = true,
                    shouldShowSegmentedButton = false,
                    isSegmentedButtonEnabled = false
                )
            }

            Trip.TripStatus.IN_PROGRESS, Trip.TripStatus.ON_HOLD -> {
                val actions = when (trip.tripStatus) {
                    Trip.TripStatus.IN_PROGRESS -> {
                        // Requires toggles to be loaded before an IN_PROGRESS trip reaches this
                        // point; a null value throws here.
                        val toggles: ServerFeatureToggles = viewModel.serverFeatureToggles.value!!
                        val userLocation = viewModel.userLocation.value ?: UnknownUserLocation

                        // Pause is offered only when the server toggle is on and the vehicle is
                        // virtually capable.
                        val canPause = toggles.pauseTripEnabled &&
                            trip.tripStatus == Trip.TripStatus.IN_PROGRESS &&
                            trip.vehicle?.isVirtuallyCapable == true

                        // Enabling pause or free-floating end also needs a defined location that
                        // is fresh and accurate.
                        val isLocationReliable = userLocation is DefinedUserLocation &&
                            userLocation.isFresh(true) && userLocation.isAccurate()

                        // Only the first four nearby stations are checked. Example: stations [A,
                        // B] with A enabled means the user is not away, so pause shows but stays
                        // disabled.
                        val remoteStationIds = viewModel.remoteStationIds.value
                            ?.take(4)
                            ?: emptyList()

                        val isAwayFromStations = remoteStationIds.isEmpty() ||
                            !remoteStationIds.any { stationId -> viewModel.stationsRepository.isStationEnabled(stationId) }

                        val canEndFreeFloating = toggles.freeFloatingEnabled &&
                            trip.tripStatus == Trip.TripStatus.IN_PROGRESS &&
                            trip.vehicle?.isVirtuallyCapable == true

                        // Positional arguments; their order must match ActiveTripActionsState's
                        // constructor.
                        ActiveTripActionsState(
                            false,
                            canPause,
                            canPause && isLocationReliable && isAwayFromStations,
                            canEndFreeFloating,
                            canEndFreeFloating && isLocationReliable && isAwayFromStations
                        )
                    }

                    // A trip on hold shows only the unlock button.
                    Trip.TripStatus.ON_HOLD -> ActiveTripActionsState(showUnlockButton = true)

                    else -> ActiveTripActionsState()
                }

                liveState.value = if (actions.showUnlockButton) {
                    val unlockText = viewModel.getGestalt().form(viewModel.resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE)
                    TripActionButtonsViewState(
                        tripPrimaryActionButtonText = TextWithFormat(message = unlockText),
                        isTripPrimaryActionButtonVisible = true,
                        isTripPrimaryActionButtonEnabled = true,
                        isTripActionProgressVisible = false,
                        shouldShowSegmentedButton = false
                    )
                } else {
                    val segmentedText = if (actions.canEndFreeFloating) TextWithFormat(2132017320) else TextWithFormat()
                    // Positional arguments in the constructor's order: pause text, visibility and
                    // enabled state, no progress, then the segmented end-trip text, visibility and
                    // enabled state.
                    TripActionButtonsViewState(
                        TextWithFormat(2132018094),
                        actions.canPauseTrip,
                        actions.isPauseTripEnabled,
                        false,
                        segmentedText,
                        actions.canEndFreeFloating,
                        actions.isEndFreeFloatingEnabled
                    )
                }
            }

            else -> {
                // Any other status hides every action and the progress indicator.
                liveState.value = TripActionButtonsViewState(
                    isTripPrimaryActionButtonVisible = false,
                    isTripPrimaryActionButtonEnabled = false,
                    isTripActionProgressVisible = false,
                    shouldShowSegmentedButton = false,
                    isSegmentedButtonEnabled = false
                )
            }
        }
    }

    // The state machine's names for the members above (TripViewModelObserver and the app/trip helpers).
    val _tripUiState get() = tripUiState
    val _isEndingTrip get() = isEndingTrip
    val _isLockUnlocking get() = isUnlocking
    val _events get() = events
    val priceMatrixFormatter get() = pricingHelper

    /**
     * Gives the wrappers below access to the private implementations, which take the view model as
     * an explicit parameter.
     */
    fun updateExtraTimer() = updateExtraTimer(this)

    fun updateButtonState() = updateButtonState(this)

    /**
     * Never returns normally; it runs until the caller's coroutine is cancelled.
     */
    suspend fun scheduleTripPolling(tripId: String, tripFetchType: TripFetchType) =
        scheduleTripPolling(this, tripId, tripFetchType)

    suspend fun fetchTripCoroutine(tripId: String, tripFetchType: TripFetchType) =
        FetchTripCoroutine(this, tripId, tripFetchType)

    suspend fun tripCountdownStartCoroutine() = TripCountdownStartCoroutine(this)

    /**
     * Suspends for as long as the state observer's observe call runs.
     */
    suspend fun tripStateObserver() = TripStateObserver(this).observe()

    /**
     * A terminal state stays on screen until the auto-dismiss timer closes it.
     */
    fun pollTripStatus(state: String) = scheduleDismiss(state)

    /**
     * A trip screen that cannot go on: the screen shown under tag is closed and the general error
     * shows full screen in its place.
     */
    fun showError(tag: String) {
        // Closes the screen shown under tag first, so the error screen that follows replaces it.
        events.value = DismissFullscreenEvent(tag)
        events.value = app.trip.OpenFullScreenErrorEvent(TextWithFormat(no.talrebex.jalritia.R.string.error_generic))
    }
}
