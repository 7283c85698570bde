/*
 * Drives a vehicle details screen: it turns the shown vehicle, the user's product and active
 * reservation, and loading and availability flags into pricing and button state, and runs unlock
 * and reserve requests. Data flows one way: pendingReservation feeds vehicle through a
 * VehicleDetailsFunction call, and vehicle, product, availabilityState, isLoading and
 * activeReservation feed the pricing and uiState mediators, which rebuild their whole value on any
 * change. The suspend unlock and reserve methods call the repositories, then emit a navigation
 * event followed by Dismiss on success; on failure they clear isLoading, log, post an ErrorEvent
 * and hand the exception to the auth error handler. onCleared cancels the stored jobs and detaches
 * every mediator source that init adds.
 */
package no.talrebex.jalritia.ui.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.analytics.EventLogger

import app.area.AreaRepository
import app.area.FeatureToggleManager
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.area.VehicleRepository

import app.currency.AuthErrorHandler
import app.currency.DateFormats
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.getCauseMessage
import app.currency.getUserFacingErrorMessage

import app.graphql.ResourceTextResolver

import app.renrilia.ActionsViewState
import app.renrilia.ContinueOnMap
import app.renrilia.Dismiss
import app.renrilia.ErrorEvent
import app.renrilia.NavigateToBookingInfo
import app.renrilia.PricingDetailsViewState
import app.renrilia.UserMapper
import app.renrilia.VehicleDetailsAction
import app.renrilia.VehicleUnlockStartedAtStationEvent
import app.renrilia.ViewEvent
import app.renrilia.VehicleDetailsFunction
import app.renrilia.VehicleSelectionSource
import app.renrilia.StationHeaderViewState
import app.renrilia.VehicleDetailsState

import domain.PriceMatrixFormatter
import domain.TextWithFormat
import domain.asTextWithFormat

import kotlinx.coroutines.Job

import timber.log.Timber as Logger
import app.renrilia.error
import app.renrilia.info
import app.renrilia.warn
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.ui.station.detail.hasTripPriceMatrix

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ReserveVehicleLimitError
import no.talrebex.jalritia.model.ReserveVehiclePlatformError
import no.talrebex.jalritia.model.ReserveVehicleTimingError
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleReservation

/**
 * Collaborators are injected; the ones declared as plain val are readable by anything holding the
 * view model, including the VehicleDetailsFunction calls that receive this.
 */
class VehicleDetailsViewModel(
    val networkStateHolder: NetworkStateHolder,
    val analytics: EventLogger,
    val locationHolder: LocationHolder,
    private val stationsRepository: StationViewModel,
    private val authErrorHandler: AuthErrorHandler,
    val resourcesProvider: ResourceTextResolver,
    private val pricingHelper: PriceMatrixFormatter,
    val systemRepository: SystemMetadataRepository,
    private val tripRepository: TripRepository,
    val userRepository: UserRepository,
    private val vehiclesRepository: VehicleRepository,
    val featureTogglesRepository: FeatureToggleManager,
    private val areasRepository: AreaRepository,
    private val currencyFormatter: ZlotyFormatter,
) : ViewModel() {

    /**
     * Success paths assign two events in a row, a navigation event and then Dismiss, so the
     * observer receives each assignment separately and in that order.
     */
    val events: SingleLiveEvent<ViewEvent> = SingleLiveEvent()
    /**
     * Each new value recomputes vehicle through the mediator source registered in init.
     */
    val pendingReservation = MutableLiveData<VehicleSelectionSource?>(null)
    /**
     * A non-null value is passed to station's mapping; any change, null included, also
     * re-evaluates reserveEnabled.
     */
    val pendingTrip = MutableLiveData<String?>(null)
    val vehicle = MediatorLiveData<Vehicle?>()
    /**
     * Selects button labels, enabling and warning text in updateUiState; NONE hides the primary
     * button.
     */
    val availabilityState = MutableLiveData<VehicleDetailsAction>(VehicleDetailsAction.NONE)
    /**
     * Both mappings read userState through UserMapper; product feeds pricing and uiState,
     * activeReservation feeds uiState.
     */
    val product: LiveData<Product?> = userRepository.userState.map(UserMapper.PRODUCT)
    val activeReservation = userRepository.userState.map(UserMapper.ACTIVE_RESERVATION)
    val isLoading = MutableLiveData(false)
    /**
     * Recomputed only when pendingTrip changes, taking whatever isConnected reads at that moment;
     * a connectivity change on its own does not emit a new value.
     */
    val reserveEnabled: LiveData<Boolean> = pendingTrip.map { networkStateHolder.isConnected.get() }
    val hasVehicle = vehicle.map { it != null }
    /**
     * Both mediators start with default states, so observers see an empty state before any source
     * fires.
     */
    val pricing = MediatorLiveData(PricingDetailsViewState())
    val uiState = MediatorLiveData(ActionsViewState())

    /**
     * Assigned by callers; onCleared cancels whichever jobs are set.
     */
    var unlockJob: Job? = null
    var reserveJob: Job? = null

    /**
     * Compared with the active reservation's vehicle id so UNLOCK can be enabled for a vehicle
     * that is not listed as available; while null that path never applies.
     */
    var reservedVehicleId: String? = null

    init {
        vehicle.addSource(pendingReservation) {
            VehicleDetailsFunction(this, 0)(it)
        }

        // Pricing needs both product and vehicle, so a change to either rebuilds the full pricing
        // state.
        pricing.addSource(product) {
            updatePricing()
        }
        pricing.addSource(vehicle) {
            updatePricing()
        }

        uiState.addSource(vehicle) { updateUiState() }
        uiState.addSource(availabilityState) { updateUiState() }
        uiState.addSource(isLoading) { updateUiState() }
        uiState.addSource(activeReservation) { updateUiState() }
        uiState.addSource(product) { updateUiState() }
    }

    /**
     * Builds price lists only when a product and vehicle exist and the product has a trip price
     * matrix for the vehicle's category; any other case resets pricing to its default, hidden
     * state.
     */
    private fun updatePricing() {
        val product = product.value
        val vehicle = vehicle.value

        if (product != null && vehicle != null && pricingHelper.hasTripPriceMatrix(product, vehicle.category)) {
            val reservationPrice = pricingHelper.createPriceLines(
                resourcesProvider,
                product,
                vehicle.category,
                ConnectionPriceMatrixType.RESERVATION
            )
            var tripPrice: List<PriceMatrixLine> = pricingHelper.createPriceLines(
                resourcesProvider,
                product,
                vehicle.category,
                ConnectionPriceMatrixType.TRIP
            )

            // With the free-floating toggle on and a docking fee set, the fee line is put first;
            // trip lines [A, B] become [fee, A, B].
            if (featureTogglesRepository.isFreeFloatingEnabled()
                && product.freeFloatingDockingFeeAmount != null
            ) {
                tripPrice = listOf(
                    pricingHelper.createPriceLine(
                        resourcesProvider,
                        product.freeFloatingDockingFeeAmount!!
                    )
                ) + tripPrice
            }

            // Reservation prices also need the reservation toggle, while trip prices show whenever
            // at least one line exists, including a lone docking fee line.
            pricing.value = PricingDetailsViewState(
                isReservationPriceVisible = featureTogglesRepository.isVehicleReservationEnabled()
                        && reservationPrice.isNotEmpty(),
                reservationPrice = reservationPrice,
                isTripPriceVisible = tripPrice.isNotEmpty(),
                tripPrice = tripPrice
            )
        } else {
            pricing.value = PricingDetailsViewState()
        }
    }

    /**
     * Precedence: loading wins over everything and shows only progress, then a missing vehicle
     * yields the empty state, and only then does the availability action shape the buttons.
     */
    private fun updateUiState() {
        val vehicle = vehicle.value
        uiState.value = if (isLoading.value == true) {
            ActionsViewState(isProgressVisible = true)
        } else if (vehicle == null) {
            ActionsViewState()
        } else {
            // A null availability value is treated like NONE, giving a hidden, disabled primary
            // button.
            val action = availabilityState.value ?: VehicleDetailsAction.NONE
            val product = product.value
            val hasTripPriceMatrix = pricingHelper.hasTripPriceMatrix(product, vehicle.category)

            // UNLOCK without a trip price matrix warns that the vehicle needs a price; with one it
            // prepares the system's no-longer-available text, which shows only if the button ends
            // up disabled.
            val warningText =
                when (action) {
                    VehicleDetailsAction.UNLOCK ->
                        if (!hasTripPriceMatrix) {
                            resourcesProvider.getString(R.string.RenriLiaTip_Text_VehicleMustHavePrice)
                        } else {
                            systemRepository.system.gestalt.form(
                                resourcesProvider,
                                Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE
                            )
                        }
                    VehicleDetailsAction.RESERVE ->
                        if (!hasTripPriceMatrix) {
                            resourcesProvider.getString(R.string.RenriLiaTip_Text_VehicleMustHavePrice)
                        } else ""
                    else -> ""
                }

            val primaryButtonText = when (action) {
                VehicleDetailsAction.RESERVE -> R.string.RenriLia_Button_Reserve.asTextWithFormat()
                VehicleDetailsAction.UNLOCK -> R.string.RenriLia_Button_Unlock.asTextWithFormat()
                else -> TextWithFormat()
            }

            // Reserve and unlock both show the fallback system name on the secondary button; every
            // other action shows Cancel.
            val secondaryButtonText = when (action) {
                VehicleDetailsAction.RESERVE, VehicleDetailsAction.UNLOCK ->
                    R.string.ShortSystemName_Fallback.asTextWithFormat()
                else -> R.string.Action_Cancel.asTextWithFormat()
            }

            val hasActiveReservation = activeReservation.value != null

            // RESERVE requires an available vehicle, a trip price matrix and no active reservation
            // at all.
            val isPrimaryButtonEnabled = when (action) {
                VehicleDetailsAction.RESERVE ->
                    vehicle.isAvailable && hasTripPriceMatrix && !hasActiveReservation
                VehicleDetailsAction.UNLOCK -> {
                    val hasReservationForThisVehicle =
                        hasActiveReservation
                                && reservedVehicleId != null
                                && activeReservation.value?.vehicle?.id == reservedVehicleId

                    // Evaluates as (isAvailable && hasTripPriceMatrix) ||
                    // hasReservationForThisVehicle: an unavailable vehicle with matrix present
                    // still enables UNLOCK when the active reservation's vehicle id equals
                    // reservedVehicleId, e.g. both "v1".
                    vehicle.isAvailable && hasTripPriceMatrix || hasReservationForThisVehicle
                }
                else -> false
            }

            // The warning shows only for a disabled button with text; UNLOCK on an unavailable,
            // priced, unreserved vehicle is disabled and shows the no-longer-available text.
            ActionsViewState(
                isProgressVisible = false,
                primaryButtonText = primaryButtonText,
                isPrimaryButtonVisible = action != VehicleDetailsAction.NONE,
                isPrimaryButtonEnabled = isPrimaryButtonEnabled,
                secondaryButtonText = secondaryButtonText,
                isWarningVisible = !isPrimaryButtonEnabled && warningText.isNotEmpty(),
                warningText = warningText.asTextWithFormat()
            )
        }
    }

    /**
     * Starts a trip at the given location after confirming a subscription; without one it logs and
     * returns, leaving isLoading untouched.
     */
    suspend fun unlockFreeFloatingVehicle(vehicle: Vehicle, location: UserLocation) {
        val subscriptionId = getSubscriptionId()
        if (subscriptionId == null) {
            Logger.warn("Subscription id is missing, cannot unlock Vehicle#${vehicle.id}")
            return
        }

        // Called outside the try, so an exception from the area sync reaches the caller instead of
        // the error handling below.
        areasRepository.syncAreas()

        try {
            val trip = tripRepository.startTrip(subscriptionId, vehicle.id, location)
            // The coordinate is only used for logging and is null when the location yields no
            // point.
            val coord = location.asPoint()?.let { Coord.fromPoint(it) }
            Logger.info(
                "Trip#${trip.id} started with Vehicle#${trip.vehicle?.id} (public#${trip.vehicle?.number}) " +
                        "at location#$coord"
            )

            // The trip is stored before ContinueOnMap and Dismiss are emitted, and the selected
            // vehicle is cleared between them.
            trip.logExpiryTime(vehicle.category)
            tripRepository.updateTrip(trip)
            events.value = ContinueOnMap
            vehiclesRepository.selectedVehicle.value = null
            events.value = Dismiss
        } catch (exception: Exception) {
            Logger.error(exception, "Request to unlock free-floating vehicle (id=${vehicle.id}) by info failed.")
            // Clearing isLoading lets uiState leave the progress state and show the buttons again.
            isLoading.value = false
            trackUnlockError(exception)
            showMessage(getUserFacingErrorMessage(
                exception,
                resourcesProvider,
                systemRepository,
                userRepository,
                currencyFormatter
            ))
            authErrorHandler.handle(exception)
        }
    }

    /**
     * Null when there is no current user or the user has no subscription.
     */
    fun getSubscriptionId(): String? {
        return userRepository.currentUser?.subscription?.id
    }

    suspend fun unlockVehicle(vehicle: Vehicle, stationId: String) {
        // Unlike the free-floating path, areas are synced before the subscription check, so a user
        // without a subscription still triggers a sync.
        areasRepository.syncAreas()

        val subscriptionId = getSubscriptionId()
        if (subscriptionId == null) {
            Logger.warn("Subscription id is missing, cannot unlock Vehicle#${vehicle.id} at Station#$stationId")
            return
        }

        try {
            // The location is read inside the try, so a failure to get it is reported like a
            // failed unlock.
            val location = locationHolder.currentLocation()
            val trip = tripRepository.startTrip(subscriptionId, vehicle.id, location)
            Logger.info("Trip#${trip.id} started with Vehicle#${trip.vehicle?.id} (public#${trip.vehicle?.number}) at station#${trip.startStationId}")

            trip.logExpiryTime(vehicle.category)
            tripRepository.updateTrip(trip)

            // The station id is sent with the event, and the station search term is cleared before
            // Dismiss.
            events.value = VehicleUnlockStartedAtStationEvent(stationId)
            stationsRepository.searchTerm.value = null
            events.value = Dismiss
        } catch (exception: Exception) {
            Logger.error(exception, "Request to unlock vehicle (id=${vehicle.id}) at station#$stationId by info failed.")
            isLoading.value = false
            trackUnlockError(exception)
            showMessage(getUserFacingErrorMessage(
                exception,
                resourcesProvider,
                systemRepository,
                userRepository,
                currencyFormatter
            ))
            authErrorHandler.handle(exception)
        }
    }

    /**
     * Platform errors log their server error code; every other exception logs one fixed label.
     */
    private fun trackUnlockError(exception: Exception) {
        if (exception is UipPlatformError) {
            analytics.logAction("Unlock", exception.serverErrorCode.toString())
        } else {
            analytics.logAction("Unlock", "Unlock error - Unknown error")
        }
    }

    fun showMessage(message: String) {
        events.value = ErrorEvent(message.asTextWithFormat())
    }

    /**
     * The caller supplies the subscription id; the reservation is stored before navigating to its
     * booking info and dismissing.
     */
    suspend fun reserveVehicle(vehicle: Vehicle, subscriptionId: String, stationId: String) {
        try {
            val reservation = userRepository.reserveVehicle(vehicle.id, subscriptionId)
            userRepository.updateReservation(reservation)
            Logger.info("${reservation.reservationId}: Vehicle ${reservation.vehicle?.id} reserved at station $stationId.")

            events.value = NavigateToBookingInfo(reservation.reservationId)
            vehiclesRepository.selectedVehicle.value = null
            events.value = Dismiss
        } catch (exception: Exception) {
            Logger.error(
                exception,
                "Request to reserve vehicle (id=${vehicle.id}) at station (id=$stationId) by info failed."
            )
            isLoading.value = false
            handleReserveError(exception)
            authErrorHandler.handle(exception)
        }
    }

    suspend fun reserveFreeFloatingVehicle(vehicle: Vehicle, subscriptionId: String) {
        try {
            val reservation = userRepository.reserveVehicle(vehicle.id, subscriptionId)
            userRepository.updateReservation(reservation)
            Logger.info("${reservation.reservationId}: Free-floating vehicle ${reservation.vehicle?.id} reserved.")

            events.value = NavigateToBookingInfo(reservation.reservationId)
            vehiclesRepository.selectedVehicle.value = null
            events.value = Dismiss
        } catch (exception: Exception) {
            Logger.error(
                exception,
                "Request to reserve free-floating vehicle (id=${vehicle.id}) by info failed."
            )
            isLoading.value = false
            handleReserveError(exception)
            authErrorHandler.handle(exception)
        }
    }

    /**
     * Maps each reservation error type and server code to a message; an unmatched code or
     * exception type falls back to the generic try-again text.
     */
    private fun handleReserveError(exception: Exception) {
        val errorMessage = when (exception) {
            is ReserveVehicleLimitError ->
                when (exception.errorCode) {
                    ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION ->
                        resourcesProvider.getString(R.string.BookingReservation_Error_AlreadyBooked)
                    ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT ->
                        resourcesProvider.getString(R.string.VehicleReservation_Error_DailyBookingLimit)
                    else ->
                        resourcesProvider.getString(R.string.BookingReservation_Error_JustTryAgain)
                }

            is ReserveVehicleTimingError ->
                when (exception.errorCode) {
                    ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD -> {
                        // The cool-off text is formatted with the remaining duration; e.g. 90
                        // seconds left gives formatDuration(90), while zero or a negative value
                        // logs a warning and passes an empty string.
                        resourcesProvider.getString(
                            systemRepository.system.gestalt.translationIdToStringRes(
                                Gestalt.TranslationId.RESERVATION_COOLOFF_PERIOD
                            ),
                            DateFormats.remainingSeconds(exception.coolOffExpiresAt)
                                .let { remainingTimeAmount ->
                                    if (remainingTimeAmount > 0) {
                                        DateFormats.formatDuration(resourcesProvider, remainingTimeAmount, false)
                                    } else {
                                        Logger.warn("Negative remaining reservation cool-off: $remainingTimeAmount seconds")
                                        ""
                                    }
                                }
                        )
                    }
                    else ->
                        resourcesProvider.getString(R.string.BookingReservation_Error_JustTryAgain)
                }

            is ReserveVehiclePlatformError ->
                when (exception.errorCode) {
                    // Availability errors use the system's own translations rather than fixed app
                    // strings.
                    ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE ->
                        systemRepository.system.gestalt.form(
                            resourcesProvider,
                            Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES
                        )
                    ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION ->
                        systemRepository.system.gestalt.form(
                            resourcesProvider,
                            Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE
                        )
                    ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER ->
                        resourcesProvider.getString(R.string.BookingReservation_Error_Illegal)
                    else ->
                        resourcesProvider.getString(R.string.BookingReservation_Error_JustTryAgain)
                }
            else ->
                resourcesProvider.getString(R.string.BookingReservation_Error_JustTryAgain)
        }

        // For users with superpowers the message gains a second line with the platform error's
        // toString, or the cause message for other exceptions.
        val errorPowerText =
            if (userRepository.hasSuperpowers()) {
                "\nSuperpowers: ${(exception as? UipPlatformError)?.toString()
                    ?: exception.getCauseMessage()}"
            } else ""

        showMessage(errorMessage + errorPowerText)
    }

    /** The repositories and the shown vehicle under the names the vehicle screen's callbacks use. */
    val vehicleRepository: VehicleRepository
        get() = vehiclesRepository

    val stationRepository: StationViewModel
        get() = stationsRepository

    /**
     * Exposes the same mediator as vehicle, so writes through either name affect both.
     */
    val selectedVehicle: MediatorLiveData<Vehicle?>
        get() = vehicle

    /** The states of the details binding: the vehicle and its station's header. */
    val state: LiveData<VehicleDetailsState> = vehicle.map { VehicleDetailsFunction(this, 9)(it) as VehicleDetailsState }

    /**
     * A null value maps to null without calling VehicleDetailsFunction.
     */
    val station: LiveData<StationHeaderViewState?> =
        pendingTrip.map { stationId -> stationId?.let { VehicleDetailsFunction(this, 8)(it) as StationHeaderViewState } }

    /**
     * Lets code outside the class trigger the private rebuilds, for example after state they read
     * has changed.
     */
    companion object {
        /** Rebuilds the prices of [vm]. */
        fun updatePricingDetails(vm: VehicleDetailsViewModel) = vm.updatePricing()

        /** Rebuilds the buttons of [vm]. */
        fun updateActions(vm: VehicleDetailsViewModel) = vm.updateUiState()
    }

    /**
     * Public so it can be invoked directly; it runs the base cleanup first.
     */
    public override fun onCleared() {
        super.onCleared()

        // Cancelling stops the unlock or reserve coroutines at their next suspension point, so
        // later event emission is skipped.
        unlockJob?.cancel()
        reserveJob?.cancel()

        // Removes each of the eight sources registered in init, so no mediator keeps observing the
        // others after clearing.
        vehicle.removeSource(pendingReservation)
        pricing.removeSource(product)
        pricing.removeSource(vehicle)
        uiState.removeSource(vehicle)
        uiState.removeSource(availabilityState)
        uiState.removeSource(isLoading)
        uiState.removeSource(activeReservation)
        uiState.removeSource(product)
    }
}
