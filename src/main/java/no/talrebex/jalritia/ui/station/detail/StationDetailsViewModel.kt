/*
 * Builds every piece of state for a station details bottom sheet from LiveData and flows supplied
 * by repositories and holders. updateScreenState condenses network, station, trip and pre-trip
 * check results into a single SheetState. The notice, the availability rows, the vehicle list
 * sheet, the reservation button and the trip buttons are then derived from that state through the
 * update and publish methods. Those methods read the current values of one another's outputs
 * rather than subscribing, so screenState has to be computed first, and stationDetailsState has to
 * be published before publishVehicleList compares counts against it. Pricing is the exception and
 * recomputes on its own through the MediatorLiveData sources added in init. The companion
 * functions are pure mappings from trip and availability checks to sheet states and row data.
 */
package no.talrebex.jalritia.ui.station.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.renrilia.VehicleBatteryStates
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.common.CommonUiHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.ExtraTimeError
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ServerFeatureToggles
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleCategoryAvailability
import no.talrebex.jalritia.model.VehicleReservation
import domain.AdditionalInfoType
import domain.PriceMatrixFormatter as PricingHelper
import domain.TextWithFormat
import app.area.FeatureToggleManager
import app.area.StationViewModel as StationRepository
import app.area.SystemMetadataRepository as SystemRepository
import app.area.TripRepository
import app.area.UserRepository
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import no.talrebex.jalritia.ui.station.detail.DockingCheck
import no.talrebex.jalritia.ui.station.detail.LocationCheck
import app.welbebex.StationCheckViewModel
import app.welbebex.StationOnWelbeBex
import app.welbebex.StationPreWelbeBex
import app.availability.AvailabilityItemData
import app.availability.AvailabilityItemType
import app.availability.AvailabilityUiItem
import app.availability.nameResId
import app.availability.toVehicleCategory
import no.talrebex.jalritia.ui.station.detail.BottomSheetState
import no.talrebex.jalritia.ui.station.detail.DetailsNotice
import no.talrebex.jalritia.ui.station.detail.ExtraTimeAction
import no.talrebex.jalritia.ui.station.detail.LocationInfo
import app.availability.OnboardingStep
import app.availability.StationDescriptionViewState
import app.availability.StationDetailsCallback
import no.talrebex.jalritia.ui.station.detail.SheetState
import no.talrebex.jalritia.ui.station.detail.StationDetailsState
import no.talrebex.jalritia.ui.station.detail.VehicleListState as VehicleDetailsState
import app.currency.SingleLiveEvent as ChangeObserver
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.formatDistance
import app.currency.ZlotyFormatter
import app.renrilia.PricingDetailsViewState
import app.renrilia.VehicleDescriptionViewState
import no.talrebex.jalritia.ui.station.detail.VehicleItem
import no.talrebex.jalritia.ui.station.detail.VehicleItemState
import no.talrebex.jalritia.ui.station.detail.VehicleStatus

/**
 * Holds the sheet's derived state and survives configuration changes as an androidx ViewModel. The
 * constructor parameters are re-exposed below as properties.
 */
class StationDetailsViewModel(
    networkStateHolder: NetworkStateHolder,
    locationHolder: LocationHolder,
    stationsRepository: StationRepository,
    resourcesProvider: ResourceTextResolver,
    pricingHelper: PricingHelper,
    systemRepository: SystemRepository,
    tripRepository: TripRepository,
    userRepository: UserRepository,
    currencyFormatter: ZlotyFormatter,
    featureTogglesRepository: FeatureToggleManager,
    stationCheckerUseCase: StationCheckViewModel,
) : ViewModel() {

    /**
     * Each dependency is republished unchanged as a public val, so code holding this view model
     * reaches the same holder and repository instances it was built with.
     */
    val networkState = networkStateHolder
    val locationState = locationHolder
    val stationRepository = stationsRepository
    val resourcesProvider = resourcesProvider
    val pricingHelper = pricingHelper
    val systemRepository = systemRepository
    val tripRepository = tripRepository
    val userRepository = userRepository
    val currencyFormatter = currencyFormatter
    val featureToggles = featureTogglesRepository

    /**
     * These three flows are written together, and only by applyButtonState. Until it first runs
     * they hold their defaults: unlock off, lock on, and start trip off.
     */
    private val _unlockEnabled = MutableStateFlow(false)
    val unlockEnabled: StateFlow<Boolean> = _unlockEnabled.asStateFlow()
    private val _lockEnabled = MutableStateFlow(true)
    val lockEnabled: StateFlow<Boolean> = _lockEnabled.asStateFlow()
    /**
     * Read only by updateScreenState. While it is true, which it is initially and also when it
     * holds null, any enabled station resolves to GET_STARTED before trip or loading state is
     * considered.
     */
    val hasNetwork = MutableLiveData(true)

    /**
     * Matters only while on a trip, where it forces STATION_INFO_ON_TRIP ahead of any docking
     * check in updateScreenState.
     */
    val isLoading = MutableLiveData(false)
    /**
     * loadExtraTime sets this to true for the duration of its request. updateNotice reads it to
     * withhold notice actions until the request ends, on success or on failure.
     */
    val isProcessing = MutableLiveData(false)
    /**
     * Captured once in init from the user state current at construction, so later subscription
     * changes are not seen. When it is null, loadVehiclePricing always publishes empty pricing.
     */
    val product: Product?
    val pricingState = MediatorLiveData(PricingDetailsViewState())

    val stationId = stationsRepository.selectedStationId
    val stationSource = stationsRepository.selectedStation
    /**
     * Drops repeated equal stations, so the pricing source and any map built on it react only to a
     * real change.
     */
    val station = stationSource.distinctUntilChanged()
    val stationType = station.map { it?.type }.distinctUntilChanged()
    /**
     * Pre-trip check results. updateScreenState turns them into a SheetState through
     * toStationInfoState, and applyButtonState uses them to decide whether the user counts as at
     * the station.
     */
    val tripInfo = stationCheckerUseCase.preWelbeBex
    /**
     * On-trip check results, which stateOnTrip turns into a docking-related SheetState when a trip
     * is active.
     */
    val tripStatus = stationCheckerUseCase.onWelbeBex
    val stationLocation = stationsRepository.stationsWithDistance

    val showReservationButton = MediatorLiveData(false)
    /**
     * Ignores the Boolean it receives and rebuilds the whole vehicle sheet. Because the object is
     * stored in a field, removeSources can detach exactly the instance that was registered.
     */
    val reservationButtonObserver: (Boolean) -> Unit = { updateBottomSheetState() }
    val showSpinner = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>(null)

    /**
     * switchMap queries vehicles again for each new selected station id and stops following the
     * previous station's LiveData.
     */
    val vehicles: LiveData<List<Vehicle>> = stationId.switchMap { stationRepository.getVehicles(it) }
    /**
     * Reduced to the reservation alone and deduplicated, so unrelated changes to the user state do
     * not retrigger the many readers of this value.
     */
    val reservation: LiveData<VehicleReservation?> =
        userRepository.userState.map { it?.vehicleReservation }.distinctUntilChanged()

    val serverToggles = featureTogglesRepository.serverToggles

    val isOnTrip = tripRepository.onTrip

    /**
     * Its ordinal selects the reason text in the REQUEST_EXTRA_TIME_DISABLED_ON_TRIP notice.
     */
    val extraTimeState: LiveData<ExtraTimeState?> =
        tripRepository.tripLiveData.map { it?.extraTimeState }.distinctUntilChanged()
    /**
     * When true, the enabled extra-time notice and the success message from loadExtraTime both
     * carry the extra text used for a final attempt.
     */
    val isExtraTimeAvailable: LiveData<Boolean?> =
        tripRepository.tripLiveData.map { it?.isExtraTimeLastAttempt }.distinctUntilChanged()

    val userLocationState = locationHolder.location
    val isConnected = networkStateHolder.isConnected

    /**
     * The single source of truth for which sheet variant is shown. It starts at STATION_INFO and
     * is written only by updateScreenState. The deduplicated view below it keeps downstream
     * consumers from reacting to an unchanged state.
     */
    val screenState = MediatorLiveData(SheetState.STATION_INFO)
    val screenStateLive = screenState.distinctUntilChanged()

    /**
     * -1 means no category. updateSelectedCategoryIndex copies it into selectedVehicleIndex only
     * for OUTSIDE_STATION and AT_STATION.
     */
    val selectedCategoryIndex = MutableLiveData(-1)
    val selectedVehicleIndex = MediatorLiveData(-1)
    /**
     * Holds the latest BottomSheetBehavior state constant as a plain var, not an observable.
     * updateSheetExpansion reads it to decide which way to toggle the sheet.
     */
    var sheetState: Int = BottomSheetBehavior.STATE_HIDDEN
    val startTripEnabled = MutableLiveData(false)
    /**
     * Set only by applyButtonState, together with the lock and unlock flows.
     */
    private val _startTripEnabled = MutableStateFlow(false)
    val startTripEnabledState: StateFlow<Boolean> = _startTripEnabled.asStateFlow()
    val stationDetailsState = MediatorLiveData<StationDetailsState>()

    /**
     * A candidate row index. updateVehicleSelection keeps it only if a selection already exists
     * and that row still has availability.
     */
    val vehicleIndex = MutableLiveData(-1)

    /**
     * Index into the station's category rows, with -1 meaning nothing is selected. It drives
     * selectedCategory and the highlighted availability row.
     */
    val selectedIndex = MediatorLiveData(-1)
    val selectedIndexLive = selectedIndex.distinctUntilChanged()
    /**
     * For each index, wraps the category found at that position of the current station's
     * availability in a fresh LiveData. An index of -1 or one past the end yields null, which
     * publishVehicleList treats as all categories. The station is read only at the moment the
     * index changes, so a station change on its own does not re-emit.
     */
    val selectedCategory: LiveData<VehicleCategory?> = selectedIndex.switchMap { index ->
        MutableLiveData(
            station.value?.availability?.vehicleCategoriesAvailability?.getOrNull(index)?.category
        )
    }

    /**
     * Disposed in onCleared once the LiveData sources have been detached.
     */
    val scheduler = app.disposables.CompositeDisposable(0)
    /**
     * An ISO-8601 UTC pattern with a literal Z, pinned to Locale.ROOT so the digits stay ASCII.
     * Its only use is formatting the recorded location time in stateOnTrip's stale-location log
     * line.
     */
    val format2: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * Falls back to an empty string when no station is selected, so the title never shows null.
     */
    val stationName = station.map { it?.name ?: "" }
    /** The sheet's title and subtitle, from the station (StationDetailsCallback's station branch). */
    val stationDescriptionViewState = station.map { StationDetailsCallback(this, 14)(it) as StationDescriptionViewState }
    /**
     * Whether a trip can start from the current location, plus the formatted distance. It is
     * written by updateLocationStatus.
     */
    val locationInfo = MediatorLiveData(LocationInfo(false, ""))
    val notice = MediatorLiveData(DetailsNotice())
    val bottomSheet = MediatorLiveData(BottomSheetState())

    /**
     * Emits only when visibility flips, not on every rebuild of the vehicle list.
     */
    val bottomSheetVisible = bottomSheet.map { it.isVisible }.distinctUntilChanged()
    /**
     * One-off signals to the view. Within this class, values are posted only to extraTimeMessage,
     * extraTimeError and sheetExpansion.
     */
    val navigateToScan: ChangeObserver<Unit> = ChangeObserver<Unit>()
    val showUnlockDialog: ChangeObserver<Product?> = ChangeObserver<Product?>()
    val openExtraTime: ChangeObserver<Unit> = ChangeObserver<Unit>()
    val openAddCard: ChangeObserver<Unit> = ChangeObserver<Unit>()

    val extraTimeMessage: ChangeObserver<String> = ChangeObserver<String>()
    val extraTimeError: ChangeObserver<TextWithFormat> = ChangeObserver<TextWithFormat>()
    val sheetExpansion: ChangeObserver<ExtraTimeAction> = ChangeObserver<ExtraTimeAction>()
    val openHelp: ChangeObserver<Unit> = ChangeObserver<Unit>()
    val openPayment: ChangeObserver<Unit> = ChangeObserver<Unit>()

    init {
        // Product must be assigned before the sources below are attached, because their callbacks
        // call loadVehiclePricing, which reads it.
        val user = userRepository.userState.value
        product = user?.subscription?.product
        // The category source passes the new category directly. The station source instead
        // re-reads selectedCategory.value, so a station change reprices whatever is currently
        // chosen, or the fallback category when nothing is.
        pricingState.addSource(selectedCategory) { loadVehiclePricing(it) }
        pricingState.addSource(station) { loadVehiclePricing(selectedCategory.value) }
    }

    /**
     * Detaches every source and observer the derived LiveData could have been wired to.
     * MediatorLiveData.removeSource does nothing for a source it does not hold, so the list can
     * name every possible source whichever were actually added. The pricing sources from init are
     * not in this list.
     */
    fun removeSources() {
        screenState.removeSource(hasNetwork)
        screenState.removeSource(station)
        screenState.removeSource(isLoading)
        screenState.removeSource(isOnTrip)
        screenState.removeSource(tripInfo)
        screenState.removeSource(tripStatus)
        locationInfo.removeSource(userLocationState)
        locationInfo.removeSource(stationId)
        locationInfo.removeSource(stationLocation)
        selectedIndex.removeSource(station)
        selectedIndex.removeSource(screenStateLive)
        selectedIndex.removeSource(vehicleIndex)
        selectedIndex.removeSource(reservation)
        stationDetailsState.removeSource(station)
        stationDetailsState.removeSource(screenStateLive)
        stationDetailsState.removeSource(isOnTrip)
        stationDetailsState.removeSource(selectedIndexLive)
        stationDetailsState.removeSource(reservation)
        notice.removeSource(screenStateLive)
        notice.removeSource(serverToggles)
        notice.removeSource(stationType)
        notice.removeSource(selectedCategory)
        notice.removeSource(extraTimeState)
        notice.removeSource(isExtraTimeAvailable)
        notice.removeSource(isConnected)
        notice.removeSource(isProcessing)
        selectedVehicleIndex.removeSource(selectedCategoryIndex)
        selectedVehicleIndex.removeSource(screenState)
        showReservationButton.removeSource(station)
        showReservationButton.removeSource(screenStateLive)
        showReservationButton.removeObserver(reservationButtonObserver)
        bottomSheet.removeSource(screenStateLive)
        bottomSheet.removeSource(serverToggles)
        bottomSheet.removeSource(station)
        bottomSheet.removeSource(showSpinner)
        bottomSheet.removeSource(errorMessage)
        bottomSheet.removeSource(vehicles)
        bottomSheet.removeSource(stationDetailsState)
        bottomSheet.removeSource(selectedCategory)
        bottomSheet.removeSource(reservation)
    }

    override fun onCleared() {
        super.onCleared()
        // Sources are detached before the disposable container is cleared, so no update callback
        // runs against disposed work.
        removeSources()
        scheduler.dispose()
    }

    /**
     * Every field not passed here keeps DetailsNotice's default, so an earlier message and action
     * are fully replaced, not merged.
     */
    fun hideNotice() {
        notice.value = DetailsNotice(
            isVisible = false,
            showAdditionalInfo = false
        )
    }

    /**
     * The message and action are fixed. enable only controls whether the action is offered;
     * updateNotice passes withAction, meaning connected and not processing.
     */
    fun showScanQrNotice(enable: Boolean) {
        notice.value = DetailsNotice(
            isVisible = true,
            message = TextWithFormat(2132018287),
            showAction = enable,
            action = OnboardingStep.SCAN_QR,
            showAdditionalInfo = false
        )
    }

    /**
     * Returns -1 both when nothing is selected and when the value is null.
     */
    fun getSelectedIndex(): Int {
        return selectedIndex.value ?: -1
    }

    /**
     * Builds one dock row, either physical or virtual. Broken locks are counted only for physical
     * docks, and both kinds use the station's total dock count. For example, a physical row with 3
     * of 10 docks free and capacity not managed by operations gets ratio "3/10" and a label
     * pluralised for 3. With managed capacity the ratio becomes the infinity sign and the label is
     * pluralised for 0.
     */
    fun buildDockInfo(
        station: Station,
        physical: Boolean,
        reservable: Boolean,
    ): AvailabilityUiItem {
        val availableSlots =
            if (physical) station.availablePhysicalDocks else station.availableVirtualDocks
        val brokenSlots = if (physical) station.brokenLocks else 0
        val type = if (physical) AvailabilityItemType.PHYSICAL_PARKING
        else AvailabilityItemType.VIRTUAL_PARKING
        val managed = station.operationsManagesCapacity
        val total = station.totalNumberOfDocks

        val display = AvailabilityItemData(
            availableItems = availableSlots,
            operationsManagesCapacity = managed,
            broken = brokenSlots,
            total = total,
            type = type
        )

        val ratio = if (managed) "\u221e" else ("$availableSlots/$total")

        val label = resourcesProvider.quantityText(
            type.nameResId,
            if (managed) 0 else availableSlots,
            false
        )

        return AvailabilityUiItem(
            data = display,
            ratioText = ratio,
            nameText = label,
            isDimmed = reservable,
            isClickable = false,
            isSelected = false
        )
    }

    fun updateSheetExpansion() {
        // The !! relies on bottomSheet never holding null; it starts with BottomSheetState() and
        // is always assigned non-null states in this class.
        val visible = bottomSheet.value!!.isVisible
        // Toggles the sheet: an expanded sheet asks to collapse, and any other state asks to
        // expand. Nothing is sent while the sheet is hidden.
        when (sheetState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (visible) {
                    sheetExpansion.value = ExtraTimeAction.COLLAPSE
                }
            }

            else -> {
                if (visible) {
                    sheetExpansion.value = ExtraTimeAction.EXPAND
                }
            }
        }
    }

    /**
     * Publishes the availability rows: one per vehicle category, followed by the dock rows for the
     * station type. A row is highlighted only when titleVisible is true and its index equals
     * selectedRow. For example, categories with 2 available and 1 unavailable give a ratio of
     * "2/3".
     */
    fun publishStationDetails(
        station: Station,
        selectable: Boolean,
        titleVisible: Boolean,
        selectedRow: Int?,
    ) {
        val categories = station.availability.vehicleCategoriesAvailability
        val hasEbike = categories.any { it.category == VehicleCategory.EBIKE }
        // The reservation is passed to createCategoryAvailability so a reserved vehicle counts as
        // available at its own station.
        val reservation = this.reservation.value
        val vehicleRows = categories.mapIndexed { idx, category ->
            val data = createCategoryAvailability(station, category, reservation)
            val shouldSelect = titleVisible && selectedRow != null && idx == selectedRow
            // BIKE rows take one of two fixed string resources, depending on whether the same
            // station also lists an EBIKE category. Other row types use the name resource of their
            // type.
            val nameRes = if (data.type == AvailabilityItemType.BIKE) {
                if (hasEbike) 2131886092 else 2131886080
            } else {
                data.type.nameResId
            }
            AvailabilityUiItem(
                data = data,
                ratioText = "${data.availableItems}/${data.total}",
                nameText = resourcesProvider.quantityText(nameRes, data.availableItems, false),
                isDimmed = !selectable,
                isClickable = titleVisible,
                isSelected = shouldSelect
            )
        }
        // PHYSICAL stations get a physical dock row and VIRTUAL stations a virtual one. Any other
        // type, including hybrid or unknown, gets both rows, physical first.
        val infoRows =
            when (station.type) {
                StationType.PHYSICAL ->
                    listOf(buildDockInfo(station, true, selectable))

                StationType.VIRTUAL ->
                    listOf(buildDockInfo(station, false, selectable))

                else ->
                    listOf(
                        buildDockInfo(station, true, selectable),
                        buildDockInfo(station, false, selectable)
                    )
            }

        // Category rows come before dock rows. publishVehicleList later sums only the rows whose
        // type maps to a vehicle category, so the dock rows do not affect its count.
        stationDetailsState.value =
            StationDetailsState(vehicleRows + infoRows, true)
    }

    fun loadVehiclePricing(currentVehicleCategory: VehicleCategory?) {
        // With no category chosen, falls back to the first category that has at least one
        // available vehicle. For example, counts [0, 4, 2] give the second category. If every
        // count is 0, the category is null and empty pricing is published.
        val vehicleCategory =
            currentVehicleCategory ?: station.value?.availability?.vehicleCategoriesAvailability
                ?.firstOrNull { category: VehicleCategoryAvailability -> category.availableCount > 0 }?.category
        val product1 = product
        // Price lines are built only when there is a product, a category, and a trip price matrix
        // for that pair. Any other case resets pricing to an empty state.
        if (product1 != null && vehicleCategory != null &&
            pricingHelper.hasTripPriceMatrix(product1, vehicleCategory)
        ) {
            val reservationLines = pricingHelper.createPriceLines(
                resourcesProvider,
                product1,
                vehicleCategory,
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION
            )
            val baseTripLines = pricingHelper.createPriceLines(
                resourcesProvider,
                product1,
                vehicleCategory,
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP
            )
            // With free floating enabled and a docking fee defined, the fee line is placed ahead
            // of the regular trip lines.
            val tripLines =
                if (featureToggles.isFreeFloatingEnabled() &&
                    product1.freeFloatingDockingFeeAmount != null
                ) {
                    val dockingTrip = pricingHelper.createPriceLine(
                        resourcesProvider,
                        product1.freeFloatingDockingFeeAmount
                    )
                    listOf(dockingTrip) + baseTripLines
                } else {
                    baseTripLines
                }

            pricingState.value = PricingDetailsViewState(
                hasPriceReservation = featureToggles.isVehicleReservationEnabled() && reservationLines.isNotEmpty(),
                priceLinesReservation = reservationLines,
                hasPriceTrip = tripLines.isNotEmpty(),
                priceLinesTrip = tripLines
            )
        } else {
            pricingState.value = PricingDetailsViewState()
        }
    }

    /**
     * Chooses what the vehicle sheet shows, checking in a fixed order: hidden, spinner, error
     * text, count mismatch placeholder, empty message, then the vehicle list. The first condition
     * that matches publishes its state and returns, so an error is never shown while the spinner
     * is on.
     */
    fun publishVehicleList(sheetUi: VehicleDetailsState, type: StationType?) {
        if (sheetUi == VehicleDetailsState.HIDDEN) {
            bottomSheet.value = BottomSheetState(
                isVisible = false,
                isDraggable = false
            )
            return
        }

        val handling = showSpinner.value ?: false
        if (handling) {
            bottomSheet.value = BottomSheetState(
                isVisible = true,
                isDraggable = true,
                message = "...",
                isMessageHighlighted = false
            )
            return
        }

        val error = errorMessage.value
        if (error != null) {
            bottomSheet.value = BottomSheetState(
                isVisible = true,
                isDraggable = true,
                message = error,
                isMessageHighlighted = false
            )
            return
        }

        val allVehicles = vehicles.value ?: emptyList()
        // A null category means no row is selected, and in that case every vehicle at the station
        // is listed.
        val category = selectedCategory.value

        val vehicleList = allVehicles.filter {
            category == null || (it.category == category)
        }
        val currentReservation = reservation.value
        val reservable = sheetUi == VehicleDetailsState.OUTSIDE_STATION_RESERVABLE
        val unlockable = sheetUi == VehicleDetailsState.AT_STATION_UNLOCKABLE

        // Status precedence: a reserved vehicle is INFO, even when unavailable, and stays enabled.
        // After that, an unavailable vehicle is UNAVAILABLE, and only then does the sheet mode
        // decide between RESERVATION, UNLOCK and INFO.
        val vehicleItems = vehicleList.map { vehicle ->
            val reservedVehicle =
                currentReservation != null && currentReservation.vehicle?.id == vehicle.id
            val isEnabled = vehicle.isAvailable || reservedVehicle
            val status = when {
                reservedVehicle -> VehicleStatus.INFO
                !vehicle.isAvailable -> VehicleStatus.UNAVAILABLE
                reservable -> VehicleStatus.RESERVATION
                unlockable -> VehicleStatus.UNLOCK
                else -> VehicleStatus.INFO
            }

            val name = vehicle.name
            val displayState = VehicleItemState(
                VehicleDescriptionViewState(
                    vehicle.vehicleIcon,
                    vehicle.number ?: "",
                    vehicle.name ?: "",
                    name != null && !name.isBlank() && vehicle.name != vehicle.number,
                    isEnabled
                ),
                VehicleBatteryStates.from(vehicle, isEnabled)
            )
            VehicleItem(vehicle.id, displayState, status)
        }

        // Available vehicles counted by the station's category rows
        val visibleWithAvailability = (stationDetailsState.value?.list ?: emptyList())
            .filter { item -> item.data.type.toVehicleCategory() != null }
            .sumOf { item ->
                if (category != null) {
                    if (category != item.data.type.toVehicleCategory()!!) 0 else item.data.availableItems
                } else item.data.availableItems
            }

        // Counts enabled vehicles, which includes a reserved one. If this differs from the
        // availability total, a placeholder is shown instead of a partial list. For example, when
        // the rows report 3 available but only 2 loaded vehicles are enabled, the placeholder
        // appears. A missing stationDetailsState counts as 0.
        val visibleVehicles =
            vehicleItems.count { vehicleDetails: VehicleItem -> vehicleDetails.description.descriptionViewState.available }
        if (visibleVehicles != visibleWithAvailability) {
            bottomSheet.value = BottomSheetState(
                isVisible = true,
                isDraggable = true,
                message = "...",
                isMessageHighlighted = false
            )
            return
        }

        // Virtual stations list available vehicles first
        val groupedList =
            if (type == StationType.VIRTUAL) {
                // partition keeps the original order within each group, so only the
                // available-before-unavailable split changes.
                val (availableItems, unavailableItems) = vehicleItems.partition {
                    it.description.descriptionViewState.available
                }
                availableItems + unavailableItems
            } else {
                vehicleItems
            }

        // An empty list shows a resolved message instead, with an explicit empty vehicle list.
        if (groupedList.isEmpty()) {
            val none = resourcesProvider.resolveText(2132018124)
            bottomSheet.value = BottomSheetState(
                isVisible = true,
                isDraggable = true,
                message = none,
                isMessageHighlighted = false,
                vehicles = emptyList()
            )
        } else {
            bottomSheet.value = BottomSheetState(
                isVisible = true,
                isDraggable = true,
                showVehicles = true,
                message = "",
                isMessageHighlighted = false,
                vehicles = groupedList
            )
        }
    }

    /**
     * Derives the start, lock and unlock button flags. "At station" comes from the pre-trip
     * checks, using a default StationPreWelbeBex when none has arrived. If the user is at the
     * station while on a trip, all three are off. Reservation-enabled users who are away from the
     * station get start and lock.
     */
    fun applyButtonState() {
        val status = tripInfo.value ?: StationPreWelbeBex()
        val atStation = toStationInfoState(status) == SheetState.AT_STATION
        val onTrip = isOnTrip.value == true && atStation
        val notOnTrip = isOnTrip.value == false && atStation
        if (!onTrip && !notOnTrip && featureToggles.isVehicleReservationEnabled()) {
            _startTripEnabled.update { true }
            _lockEnabled.update { true }
            _unlockEnabled.update { false }
        } else if (notOnTrip) {
            val toggles: ServerFeatureToggles = featureToggles.dataSource.toggles.value
            val typeValue = stationSource.value?.type ?: StationType.UNKNOWN
            if (toggles.isRequestVehicleEnabled(typeValue)) {
                _startTripEnabled.update { true }
                _lockEnabled.update { true }
                _unlockEnabled.update { false }
            } else {
                _startTripEnabled.update { true }
                _lockEnabled.update { false }
                _unlockEnabled.update { true }
            }
        } else {
            _startTripEnabled.update { false }
            _lockEnabled.update { false }
            _unlockEnabled.update { false }
        }
    }

    /**
     * Requests extra time for the current trip at the selected station. Without a trip id or with
     * an empty station id it returns before touching isProcessing. Both the success and the
     * failure path clear isProcessing before publishing a message.
     */
    suspend fun loadExtraTime() {
        val tripId = tripRepository.getTripId()
        val stationId = this.stationId.value
        if (tripId == null || stationId.isNullOrEmpty()) return
        isProcessing.value = true
        try {
            val response = tripRepository.api.requestExtraTime(tripId, stationId)
            isProcessing.value = false
            // The trip is updated from the response first, so the last-attempt flag that decides
            // the extra suffix reflects this grant.
            val trip = tripRepository.updateExtraTime(response)
            val max = trip?.isExtraTimeLastAttempt ?: false
            val message = resourcesProvider.formatText(
                arrayOf(response.duration.toLong(DurationUnit.MINUTES).toString()),
                2132017192
            )
            extraTimeMessage.value =
                if (max) message + " " + resourcesProvider.resolveText(2132017193) else message
        } catch (error: Exception) {
            isProcessing.value = false
            // Error code ordinals mapped to their messages
            val messageId = if (error is ExtraTimeError) when (error.errorCode.ordinal) {
                0 -> 2132017185
                1 -> 2132017189
                2 -> 2132017184
                3 -> 2132017187
                4 -> 2132017188
                5 -> 2132017186
                else -> 2132017327
            } else 2132017327
            extraTimeError.value = TextWithFormat(messageId)
        }
    }

    /**
     * Resolves the sheet state by precedence. A null or disabled station is always
     * STATION_IS_UNAVAILABLE. Otherwise GET_STARTED comes first, then loading on trip, the on-trip
     * docking checks, plain on-trip, and the pre-trip checks. For example, an enabled station,
     * hasNetwork false, on trip, not loading, with tripStatus present, goes through stateOnTrip.
     */
    fun updateScreenState() {
        val getStarted = hasNetwork.value ?: true
        val onTrip = isOnTrip.value ?: false
        val loading = isLoading.value ?: false
        val station = this.station.value
        val preTrip = tripInfo.value
        val onWelbeBex = tripStatus.value
        screenState.value =
            (if (station != null && station.isEnabled) {
                if (getStarted) {
                    SheetState.GET_STARTED
                } else if (onTrip && loading) {
                    SheetState.STATION_INFO_ON_TRIP
                } else if (onTrip && onWelbeBex != null) {
                    stateOnTrip(onWelbeBex, format2)
                } else if (onTrip) {
                    SheetState.STATION_INFO_ON_TRIP
                } else if (preTrip != null) {
                    toStationInfoState(preTrip)
                } else {
                    SheetState.STATION_INFO
                }
            } else {
                SheetState.STATION_IS_UNAVAILABLE
            })
    }

    /**
     * Publishes the availability rows for the current state, and does nothing while no station is
     * selected. The branches match on SheetState ordinals, so adding or reordering enum constants
     * changes which branch a state takes. Ordinals above 20 leave the previous rows in place.
     */
    fun refreshStationDetails() {
        val station = this.station.value ?: return
        // Branches by SheetState ordinal
        when ((screenStateLive.value ?: SheetState.STATION_INFO).ordinal) {
            0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13 ->
                publishStationDetails(
                    station = station,
                    selectable = false,
                    titleVisible = true,
                    selectedRow =
                        if (featureToggles.isVehicleReservationEnabled()) getSelectedIndex() else null
                )

            1 ->
                if (userRepository.hasSuperpowers()) {
                    publishStationDetails(
                        station = station,
                        selectable = isOnTrip.value!!,
                        titleVisible = false,
                        selectedRow = null
                    )
                } else {
                    stationDetailsState.value = StationDetailsState(emptyList(), false)
                }

            12 ->
                publishStationDetails(
                    station = station,
                    selectable = false,
                    titleVisible = true,
                    selectedRow = getSelectedIndex()
                )

            14, 15, 16, 17, 18, 19, 20 ->
                publishStationDetails(
                    station = station,
                    selectable = true,
                    titleVisible = false,
                    selectedRow = null
                )

            else -> {}
        }
    }

    /**
     * A distance is computed only for a DefinedUserLocation that is both fresh and accurate, and
     * only once a station id is known. In every other case canStartTrip is false and the distance
     * text is empty.
     */
    fun updateLocationStatus() {
        val stationId = this.stationId.value
        val location = userLocationState.value
        val canStartTrip = stationId != null && location != null &&
            location is DefinedUserLocation && location.isFresh(true) && location.isAccurate()
        val distanceMeters = if (canStartTrip) {
            formatDistance(stationRepository.distanceTo(stationId!!))
        } else {
            ""
        }
        locationInfo.value = LocationInfo(canStartTrip, distanceMeters)
    }

    /**
     * Carries the category index over only in the two location states where vehicles are listed.
     * Every other state resets it to -1.
     */
    fun updateSelectedCategoryIndex() {
        val i = selectedCategoryIndex.value ?: -1
        selectedVehicleIndex.value =
            when (screenState.value) {
                SheetState.OUTSIDE_STATION, SheetState.AT_STATION -> i
                else -> -1
            }
    }

    /**
     * Maps the current sheet state to the notice shown above the details. withAction offers
     * actions only while connected and not processing. States with no case here hide the notice.
     */
    fun updateNotice() {
        val state = screenStateLive.value
        val connected = isConnected.value ?: false
        val processing = isProcessing.value ?: false
        val withAction = connected && !processing
        val resources = resourcesProvider
        val repository = systemRepository
        when (state) {
            SheetState.GET_STARTED ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017415),
                    showAction = true,
                    action = OnboardingStep.GET_STARTED,
                    showAdditionalInfo = false
                )

            SheetState.STATION_IS_UNAVAILABLE ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018311),
                    showAction = false,
                    action = OnboardingStep.UNDEFINED,
                    showAdditionalInfo = false
                )

            SheetState.BUY_SUBSCRIPTION -> {
                // The explanation comes from the current system's text set, not from fixed app
                // resources, so it can differ from one system to another.
                val text = repository.currentSystem.gestalt
                    .form(resources, Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017223),
                    showAction = true,
                    action = OnboardingStep.BUY_SUBSCRIPTION,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(text = text),
                    additionalInfoType = AdditionalInfoType.BOLD
                )
            }

            SheetState.ADD_CARD ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017182),
                    showAction = true,
                    action = OnboardingStep.ADD_PAYMENT_CARD,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018143),
                    additionalInfoType = AdditionalInfoType.BOLD
                )

            SheetState.UPDATE_EXPIRED_CARD ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018416),
                    showAction = true,
                    action = OnboardingStep.ADD_PAYMENT_CARD,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018409),
                    additionalInfoType = AdditionalInfoType.BOLD
                )

            SheetState.RESOLVE_UNPAID_ORDERS ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018274),
                    showAction = true,
                    action = OnboardingStep.RESOLVE_UNPAID_ORDERS,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018415),
                    additionalInfoType = AdditionalInfoType.BOLD
                )

            SheetState.RESOLVE_UNPAID_INVOICES ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018274),
                    showAction = true,
                    action = OnboardingStep.RESOLVE_UNPAID_INVOICES,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018414),
                    additionalInfoType = AdditionalInfoType.BOLD
                )

            SheetState.TOP_UP_WALLET -> {
                // The minimum wallet balance is formatted as currency and passed as the argument
                // of the additional info text.
                val balance = repository.currentSystem.walletMinBalance
                val minBalance = currencyFormatter.format2(balance)
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018443),
                    showAction = true,
                    action = OnboardingStep.TOP_UP_WALLET,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018437, arrayOf(minBalance)),
                    additionalInfoType = AdditionalInfoType.BOLD
                )
            }

            SheetState.RESOLVE_SUSPENDED_ACCOUNT ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132018274),
                    showAction = true,
                    action = OnboardingStep.RESOLVE_SUSPENDED_ACCOUNT,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018222),
                    additionalInfoType = AdditionalInfoType.BOLD
                )

            SheetState.UNAVAILABLE_LOCATION -> {
                val text = repository.currentSystem.gestalt
                    .form(resources, Gestalt.TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION)
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017871),
                    showAction = true,
                    action = OnboardingStep.RESOLVE_UNKNOWN_LOCATION,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(text = text),
                    additionalInfoType = AdditionalInfoType.NORMAL
                )
            }

            SheetState.UNAVAILABLE_LOCATION_ON_TRIP -> {
                val text = repository.currentSystem.gestalt
                    .form(resources, Gestalt.TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION)
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017871),
                    showAction = true,
                    action = OnboardingStep.RESOLVE_UNKNOWN_LOCATION,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(text = text),
                    additionalInfoType = AdditionalInfoType.NORMAL
                )
            }

            SheetState.UNUSABLE_LOCATION,
            SheetState.UNUSABLE_LOCATION_ON_TRIP ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017879),
                    showAction = false,
                    action = OnboardingStep.UNDEFINED
                )

            SheetState.OUTSIDE_STATION -> {
                // The !! calls in this and the following cases rely on the server toggles having
                // loaded before the sheet reaches a location state.
                val forceQrCodeScan = serverToggles.value!!.forceQrCodeScanToUnlockEnabled
                val standaloneQrCodeScan = serverToggles.value!!.standaloneQrCodeScanEnabled
                // The scan QR notice is shown only when scanning is forced and the standalone
                // scanner is off. Otherwise the notice is hidden.
                if (forceQrCodeScan && !standaloneQrCodeScan) {
                    showScanQrNotice(withAction)
                } else {
                    hideNotice()
                }
            }

            SheetState.AT_STATION -> {
                if (serverToggles.value!!.forceQrCodeScanToUnlockEnabled) {
                    if (serverToggles.value!!.standaloneQrCodeScanEnabled) {
                        hideNotice()
                    } else {
                        showScanQrNotice(withAction)
                    }
                } else {
                    // Without forced scanning, the notice depends on the selected category and the
                    // station type. When request-vehicle is enabled, only bold additional info
                    // naming the category is shown. When it is not, a visible message offers
                    // unlock by category.
                    val stationType = stationType.value
                    val currentCategory = selectedCategory.value
                    if (stationType != null && currentCategory != null) {
                        if (serverToggles.value!!.isRequestVehicleEnabled(stationType)) {
                            val message = resources.formatText(
                                arrayOf(currentCategory.getLocalisedName(resources)),
                                2132018297
                            )
                            notice.value = DetailsNotice(
                                isVisible = false,
                                showAdditionalInfo = true,
                                additionalInfo = TextWithFormat(text = message),
                                additionalInfoType = AdditionalInfoType.BOLD
                            )
                        } else {
                            val message = resources.formatText(
                                arrayOf(currentCategory.getLocalisedName(resources)),
                                2132018411
                            )
                            notice.value = DetailsNotice(
                                isVisible = true,
                                message = TextWithFormat(text = message),
                                showAction = withAction,
                                action = OnboardingStep.UNLOCK_VEHICLE_BY_CATEGORY,
                                showAdditionalInfo = true,
                                additionalInfo = TextWithFormat(2132018327),
                                additionalInfoType = AdditionalInfoType.NORMAL
                            )
                        }
                    } else {
                        // No category or no station type means nothing can be unlocked, so the
                        // system's no-available-vehicles text is shown without an action.
                        Timber.w("No vehicle category selected")
                        val message =
                            repository.currentSystem.gestalt
                                .form(resources, Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES)
                        notice.value =
                            DetailsNotice(
                                isVisible = true,
                                message = TextWithFormat(text = message),
                                showAction = false,
                                action = OnboardingStep.UNDEFINED,
                                showAdditionalInfo = false
                            )
                    }
                }
            }

            SheetState.STATION_INFO,
            SheetState.STATION_INFO_ON_TRIP -> hideNotice()

            SheetState.VIRTUAL_PARKING_NOT_SUPPORTED_ON_TRIP ->
                notice.value = DetailsNotice(
                    isVisible = false,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018308),
                    additionalInfoType = AdditionalInfoType.NORMAL
                )

            SheetState.END_TRIP_VIRTUALLY_ON_TRIP ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017319),
                    showAction = true,
                    action = OnboardingStep.END_TRIP,
                    showAdditionalInfo = true,
                    additionalInfo = TextWithFormat(2132018455),
                    additionalInfoType = AdditionalInfoType.NORMAL
                )

            SheetState.REQUEST_EXTRA_TIME_DISABLED_ON_TRIP -> {
                // Reason for the disabled extra time, by ExtraTimeState ordinal
                val reason: Pair<Boolean, TextWithFormat> = when (extraTimeState.value?.ordinal) {
                    3 -> Pair(true, TextWithFormat(2132017187))
                    5 -> Pair(true, TextWithFormat(2132017186))
                    else -> Pair(false, TextWithFormat())
                }

                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017191),
                    showAction = false,
                    action = OnboardingStep.EXTRA_TIME,
                    showAdditionalInfo = reason.first,
                    additionalInfo = reason.second,
                    additionalInfoType = AdditionalInfoType.NORMAL
                )
            }

            // The action follows withAction. The additional info switches to the last-attempt text
            // when isExtraTimeAvailable is true.
            SheetState.REQUEST_EXTRA_TIME_ENABLED_ON_TRIP ->
                notice.value = DetailsNotice(
                    isVisible = true,
                    message = TextWithFormat(2132017191),
                    showAction = withAction,
                    action = OnboardingStep.EXTRA_TIME,
                    showAdditionalInfo = true,
                    additionalInfo =
                        if (isExtraTimeAvailable.value == true) TextWithFormat(2132017193)
                        else TextWithFormat(2132018030),
                    additionalInfoType = AdditionalInfoType.NORMAL
                )

            else -> hideNotice()
        }
    }

    /**
     * Shown only while connected, with a station selected, in OUTSIDE_STATION or AT_STATION. For
     * example, if the connection is lost while AT_STATION, the button hides.
     */
    fun updateReservationVisibility() {
        val connected = isConnected.value ?: false
        val station = this.station.value != null
        showReservationButton.value =
            connected && station && when (screenState.value) {
                SheetState.OUTSIDE_STATION,
                SheetState.AT_STATION -> true
                else -> false
            }
    }

    /**
     * Picks the vehicle sheet mode from the sheet state and publishes it. Every state other than
     * the two location states hides the sheet.
     */
    fun updateBottomSheetState() {
        val state = screenStateLive.value
        val station = this.station.value
        when (state) {
            SheetState.OUTSIDE_STATION -> {
                val vehicleReservationEnabled = serverToggles.value!!.vehicleReservationEnabled
                // Vehicles can be reserved from outside only while the server toggle is on and the
                // user holds no reservation. An existing reservation switches the sheet to
                // info-only.
                if (vehicleReservationEnabled && reservation.value == null) {
                    publishVehicleList(VehicleDetailsState.OUTSIDE_STATION_RESERVABLE, station?.type)
                } else {
                    publishVehicleList(VehicleDetailsState.OUTSIDE_STATION_INFO, station?.type)
                }
            }

            SheetState.AT_STATION -> {
                val forceQrCodeScan = serverToggles.value!!.forceQrCodeScanToUnlockEnabled
                // Unlocking from the list requires that QR scanning is not forced and that
                // request-vehicle is enabled for this station's type. Otherwise the list is
                // info-only.
                val requestVehicle = station != null &&
                    serverToggles.value!!.isRequestVehicleEnabled(station.type)
                if (!forceQrCodeScan && requestVehicle) {
                    publishVehicleList(VehicleDetailsState.AT_STATION_UNLOCKABLE, station?.type)
                } else {
                    publishVehicleList(VehicleDetailsState.AT_STATION_INFO, station?.type)
                }
            }

            else -> {
                publishVehicleList(VehicleDetailsState.HIDDEN, null)
            }
        }
    }

    /**
     * Chooses the highlighted category row. The current vehicleIndex is kept when a selection
     * already exists and that row has availability. Otherwise the first available row is chosen,
     * or -1 when none is. For example, availability [0, 2, 1] with no prior selection gives 1, and
     * [0, 0] gives -1. A missing station also gives -1.
     */
    fun updateVehicleSelection() {
        val station = this.station.value
        if (station == null) {
            selectedIndex.value = -1
            return
        }
        val reservation = this.reservation.value
        val categories = station.availability.vehicleCategoriesAvailability
        val select =
            categories
                .map { category -> createCategoryAvailability(station, category, reservation) }
        val noneAvailable = select.none { it.isAvailable() }
        val selection = getSelectedIndex()
        val index = vehicleIndex.value ?: -1
        if (selection != -1) {
            val item = select.getOrNull(index)
            if (item != null && item.isAvailable()) {
                // Keep current selection
                selectedIndex.value = index
                return
            }
        }
        var selected = -1
        if (select.isNotEmpty() && !noneAvailable) {
            val first = select.indexOfFirst { it.isAvailable() }
            if (first >= 0 && first < select.size) {
                selected = first
            }
        }
        selectedIndex.value = selected
    }

    companion object {
        /**
         * Resolves an on-trip docking check in order: trip not in progress, already virtually
         * docked, station unavailable, virtual parking unsupported at a virtual station, then
         * location checks, then the rules for the station type. The first condition that matches
         * decides, and the DockingCheck is then mapped by ordinal to a SheetState.
         */
        fun stateOnTrip(
            onTrip: StationOnWelbeBex,
            timeFormatter: DateFormat,
        ): SheetState {
            val result: DockingCheck = if (!onTrip.tripInProgress) {
                DockingCheck.TRIP_NOT_IN_PROGRESS
            } else if (onTrip.virtuallyDocked) {
                DockingCheck.VIRTUALLY_DOCKABLE
            } else if (!onTrip.stationAvailable) {
                DockingCheck.STATION_IS_UNAVAILABLE
            } else if (onTrip.stationType == StationType.VIRTUAL && !onTrip.virtualParkingSupported) {
                DockingCheck.VIRTUAL_PARKING_NOT_SUPPORTED
            } else {
                // Location problems are checked from most to least basic: unknown, stale,
                // inaccurate, outside the station. Only a location that passes all four reaches
                // the per-type rules.
                val location = if (!onTrip.locationKnown) {
                    LocationCheck.LOCATION_UNKNOWN
                } else if (!onTrip.locationFresh) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The last log time is kept on StationOnWelbeBex and is read and written
                    // through get and set, so the two-minute interval is shared by every call, not
                    // tracked per instance.
                    val lastLogged = StationOnWelbeBex.lastStaleLocationLog.get()
                    val sinceLastLog = (currentTimeMillis - lastLogged).toDuration(DurationUnit.MILLISECONDS)
                    // Log a stale location at most every two minutes
                    if (sinceLastLog.toLong(DurationUnit.MINUTES) >= 2L) {
                        // A stored time of 0 is treated as never logged. In that case the elapsed
                        // time is the whole epoch offset, well past two minutes, so the first
                        // stale location is always logged.
                        val logged = if (lastLogged == 0L) " first time."
                        else " (" + sinceLastLog.toLong(DurationUnit.MINUTES) + " min ago last time)"
                        // Formatted with the formatter passed in, which is the UTC pattern from
                        // format2 when called from updateScreenState.
                        val recorded = timeFormatter.format(Date(onTrip.locationTimestamp))
                        Timber.d("Stale location on trip. Recorded: " + recorded + ". Logged: " + logged)
                        StationOnWelbeBex.lastStaleLocationLog.set(currentTimeMillis)
                    }
                    LocationCheck.LOCATION_STALE
                } else if (!onTrip.locationAccurate) {
                    LocationCheck.LOCATION_INACCURATE
                } else if (!onTrip.atStation) {
                    LocationCheck.OUTSIDE_STATION
                } else {
                    LocationCheck.AT_STATION
                }
                when (location) {
                    LocationCheck.LOCATION_UNKNOWN -> DockingCheck.LOCATION_IS_UNAVAILABLE
                    LocationCheck.LOCATION_STALE -> DockingCheck.LOCATION_NOT_FRESH
                    LocationCheck.LOCATION_INACCURATE -> DockingCheck.LOCATION_NOT_ACCURATE
                    LocationCheck.OUTSIDE_STATION -> DockingCheck.OUTSIDE_STATION
                    else -> when (onTrip.stationType) {
                        // At a physical station, a free dock or a requested virtual dock gives
                        // NO_VIRTUAL_PARKING. Only a full station asks what extra time allows.
                        StationType.PHYSICAL ->
                            if (!onTrip.anyPhysicalDocksAvailable && !onTrip.virtualDockingRequested) onTrip.dockingResult()
                            else DockingCheck.NO_VIRTUAL_PARKING

                        // At a virtual station, dockingResult is consulted only when the user is
                        // outside the virtual area and has not requested virtual docking.
                        // Otherwise the vehicle counts as virtually dockable.
                        StationType.VIRTUAL ->
                            if (!onTrip.insideVirtualArea && !onTrip.virtualDockingRequested) onTrip.dockingResult()
                            else DockingCheck.VIRTUALLY_DOCKABLE

                        // Inside the virtual area of a hybrid station, virtual overflow must be
                        // allowed and virtual parking supported. Outside it, the same full-station
                        // rule as for physical stations applies.
                        StationType.HYBRID ->
                            if (onTrip.insideVirtualArea) {
                                if (onTrip.virtualOverflowAllowed) {
                                    if (onTrip.virtualParkingSupported) DockingCheck.VIRTUALLY_DOCKABLE
                                    else DockingCheck.VIRTUAL_PARKING_NOT_SUPPORTED
                                } else {
                                    DockingCheck.VIRTUAL_OVERFLOW_NOT_ALLOWED_WHEN_HYBRID
                                }
                            } else if (!onTrip.anyPhysicalDocksAvailable && !onTrip.virtualDockingRequested) {
                                onTrip.dockingResult()
                            } else {
                                DockingCheck.NO_VIRTUAL_PARKING
                            }

                        else -> DockingCheck.UNKNOWN
                    }
                }
            }
            // Mapped by DockingCheck ordinal
            return when (result.ordinal) {
                // DockingCheck ordinals 1, 6, 7, 8, 10 and any above 12 are not listed, so they
                // show STATION_INFO_ON_TRIP. Reordering the enum shifts this mapping.
                0 -> SheetState.END_TRIP_VIRTUALLY_ON_TRIP
                9 -> SheetState.VIRTUAL_PARKING_NOT_SUPPORTED_ON_TRIP
                2 -> SheetState.STATION_IS_UNAVAILABLE
                3 -> SheetState.UNAVAILABLE_LOCATION_ON_TRIP
                4, 5 -> SheetState.UNUSABLE_LOCATION_ON_TRIP
                11 -> SheetState.REQUEST_EXTRA_TIME_DISABLED_ON_TRIP
                12 -> SheetState.REQUEST_EXTRA_TIME_ENABLED_ON_TRIP
                else -> SheetState.STATION_INFO_ON_TRIP
            }
        }

        /**
         * Builds the availability data for one category row. Every vehicle counted is either
         * available or broken, so the total is their sum, and operations-managed capacity is
         * always false for categories.
         */
        fun createCategoryAvailability(
            station: Station,
            category: VehicleCategoryAvailability,
            reservation: VehicleReservation?,
        ): AvailabilityItemData {
            val type = category.category
            val itemType = CommonUiHelper.mapVehicleCategory(type)
            // The reservation applies only when both its station and its vehicle category match
            // this row.
            val holdMine = reservation != null && reservation.stationId == station.remoteId &&
                type == reservation.vehicle?.category
            // A reserved vehicle at an otherwise empty station counts as available
            val oneShift =
                (holdMine) && (category.availableCount == 0)

            // With the reservation bump, one vehicle moves from unavailable to available. For
            // example, 0 available and 2 unavailable become 1 and 1, total 2. With 0 unavailable
            // the broken count is clamped to 0, giving a total of 1.
            val availableCount = if (oneShift) 1 else category.availableCount
            val brokenCount =
                if (oneShift) {
                    max(category.unavailableCount - 1, 0)
                } else {
                    category.unavailableCount
                }
            return AvailabilityItemData(
                availableItems = availableCount,
                operationsManagesCapacity = false,
                broken = brokenCount,
                total = availableCount + brokenCount,
                type = itemType
            )
        }

        /**
         * Maps the unlock status ordinal from the pre-trip checks to a sheet state. Ordinal 0 and
         * anything above 15 become STATION_INFO. Three ordinals share STATION_IS_UNAVAILABLE and
         * two share UNUSABLE_LOCATION. applyButtonState relies on ordinal 15 giving AT_STATION.
         */
        fun toStationInfoState(n: StationPreWelbeBex): SheetState {
            return when (n.getUnlockStatus().ordinal) {
                1 -> SheetState.STATION_IS_UNAVAILABLE
                2 -> SheetState.STATION_IS_UNAVAILABLE
                3 -> SheetState.STATION_IS_UNAVAILABLE
                4 -> SheetState.BUY_SUBSCRIPTION
                5 -> SheetState.ADD_CARD
                6 -> SheetState.UPDATE_EXPIRED_CARD
                7 -> SheetState.RESOLVE_UNPAID_ORDERS
                8 -> SheetState.RESOLVE_UNPAID_INVOICES
                9 -> SheetState.TOP_UP_WALLET
                10 -> SheetState.RESOLVE_SUSPENDED_ACCOUNT
                11 -> SheetState.UNAVAILABLE_LOCATION
                12 -> SheetState.UNUSABLE_LOCATION
                13 -> SheetState.UNUSABLE_LOCATION
                14 -> SheetState.OUTSIDE_STATION
                15 -> SheetState.AT_STATION
                else -> SheetState.STATION_INFO
            }
        }
    }
}
