/*
 * Builds the UI state for the vehicle bottom sheet by combining LiveData from the network,
 * location, vehicle, user, feature-toggle and trip-status sources. Three update methods each read
 * the current values of their sources and publish one derived result: the primary button state,
 * the secondary button state or the distance text. Publishing goes through the mediators, which
 * hold sensible initial values until the first recomputation. The sheet's fragment adds the
 * mediator sources when it starts and detaches them through onStop. removeSources also runs in
 * onCleared, and one-shot events carry navigation arguments out to the view.
 */
package no.talrebex.jalritia.ui.vehicle

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import app.renrilia.AlertType
import app.renrilia.alertType
import app.renrilia.isCompleted
import no.talrebex.jalritia.ui.map.k
import app.welbebex.UserStatusViewModel

import app.disposables.CompositeDisposable

import app.graphql.ResourceTextResolver

import app.renrilia.ButtonState
import app.renrilia.FreeFloatingSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import app.renrilia.PrimaryButtonAction
import app.renrilia.PrimaryButtonViewState
import app.renrilia.UserStateMapper
import app.renrilia.VehicleDetailsState

import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.distanceBetween
import app.currency.formatDistance

import app.area.FeatureToggleManager
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.area.VehicleRepository

import domain.AdditionalInfoType
import domain.TextWithFormat

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt

/**
 * Only systemRepository, currencyFormatter and resourcesProvider are kept as fields, because
 * updateSheetState reads them at call time. The other dependencies are read once, while the
 * properties below are initialised.
 */
class VehicleBottomSheetViewModel(
    networkStateHolder: NetworkStateHolder,
    locationHolder: LocationHolder,
    vehiclesRepository: VehicleRepository,
    private val systemRepository: SystemMetadataRepository,
    featureTogglesRepository: FeatureToggleManager,
    userRepository: UserRepository,
    preServiceCheckerUseCase: UserStatusViewModel,
    private val currencyFormatter: ZlotyFormatter,
    private val resourcesProvider: ResourceTextResolver
) : ViewModel() {

    /**
     * Starts true, so the primary button shows GET_STARTED until something sets this to false.
     */
    val isGetStartedVisible = MutableLiveData(true)
    /**
     * While true, the QR scan button is disabled in updateSheetState and unlock is disabled in
     * updateButtonState.
     */
    val isQrScanRequested = MutableLiveData(false)
    val featureToggles = featureTogglesRepository.toggleLiveData
    val vehicles = vehiclesRepository.systemIdSource
    /**
     * Maps the selected id to a vehicle with findVehicle on each change; a null selection yields a
     * null vehicle rather than a lookup.
     */
    val selectedVehicle = vehiclesRepository.vehicleSelection.map { id -> id?.let { vehiclesRepository.findVehicle(it) } }
    /**
     * distinctUntilChanged stops equal mapped values from re-triggering the button recomputation
     * when the user state emits without a real change.
     */
    val userAndVehicle = userRepository.userState.map(UserStateMapper).distinctUntilChanged()
    val userLocation = locationHolder.location
    val isOnline = networkStateHolder.isOnline
    val preServiceCheck = preServiceCheckerUseCase.tripStatus

    /**
     * Each mediator starts from a default value, so observers get a defined state before any
     * source has emitted: an empty distance and both secondary buttons disabled.
     */
    val stateMediator = MediatorLiveData(VehicleDetailsState())
    val distanceText = MediatorLiveData("")
    val sheetState = MediatorLiveData(PrimaryButtonViewState())
    val buttonState = MediatorLiveData(ButtonState(false, false))

    /**
     * Each event carries Any, and the view must know what type to expect; openDetails posts
     * TripArguments on showEvent.
     */
    val showEvent = SingleLiveEvent<Any>()
    val bookEvent = SingleLiveEvent<Any>()
    val unlockEvent = SingleLiveEvent<Any>()
    val lockEvent = SingleLiveEvent<Any>()
    // whether the sheet is open on the map
    val isActive = MutableLiveData(false)

    /**
     * Disposed in onCleared together with the mediator sources.
     */
    private val disposables = CompositeDisposable(0)

    /**
     * Removes the sources combined in the mediators.
     * */
    private fun removeSources() {
        // The sources removed per mediator match exactly what the matching update method reads, so
        // a value newly read in updateSheetState, updateButtonState or updateDistance must also be
        // removed here.
        stateMediator.removeSource(selectedVehicle)
        sheetState.removeSource(isGetStartedVisible)
        sheetState.removeSource(preServiceCheck)
        sheetState.removeSource(featureToggles)
        sheetState.removeSource(isOnline)
        sheetState.removeSource(isQrScanRequested)
        buttonState.removeSource(preServiceCheck)
        buttonState.removeSource(featureToggles)
        buttonState.removeSource(userAndVehicle)
        buttonState.removeSource(isOnline)
        buttonState.removeSource(isQrScanRequested)
        distanceText.removeSource(userLocation)
        distanceText.removeSource(selectedVehicle)
    }

    // The states and sources under the names the vehicle sheet fragment wires them by (its
    // onStart adds the sources, onStop removes them).
    val vehicleDetailsState get() = stateMediator
    val showVehicleDetails get() = selectedVehicle
    val primaryButtonState get() = sheetState
    val secondaryButtonState get() = buttonState
    val isInPreview get() = isGetStartedVisible
    val status get() = preServiceCheck
    val operationInProgress get() = isOnline
    val vehicleInUse get() = isQrScanRequested
    val isInsideReturnStation get() = userAndVehicle
    val distance get() = distanceText
    val onEventWithMessage get() = showEvent
    val onEvent get() = bookEvent
    val onDestinationEvent get() = unlockEvent
    val onNavigationEvent get() = lockEvent

    /** The selected vehicle's details, opened to take [action] on it (showEvent). */
    fun openDetails(action: VehicleDetailsAction) {
        // Does nothing if no vehicle is selected, so no event is posted without a vehicle id.
        val vehicle = selectedVehicle.value ?: return
        showEvent.value = TripArguments(FreeFloatingSelection(vehicle.id), action)
    }

    /** Detaches the sources the sheet added when it started. */
    fun onStop() = removeSources()

    companion object {
        // These functions only forward to the instance methods, so callers can trigger a
        // recomputation with the view model passed as an argument.
        fun updatePrimaryButtonState(viewModel: VehicleBottomSheetViewModel) = viewModel.updateSheetState()

        fun updateSecondaryButtonState(viewModel: VehicleBottomSheetViewModel) = viewModel.updateButtonState()

        fun updateDistance(viewModel: VehicleBottomSheetViewModel) = viewModel.updateDistance()
    }

    override fun onCleared() {
        super.onCleared()
        // The disposables are disposed before the sources are detached; detaching a source that
        // was never added is a no-op in MediatorLiveData, so running this after onStop is
        // harmless.
        disposables.dispose()
        removeSources()
    }

    /**
     * The fallback state is hidden with action UNDEFINED, used whenever no alert or QR rule calls
     * for a visible button.
     */
    private fun defaultSheetState() = PrimaryButtonViewState(
        false,
        PrimaryButtonAction.UNDEFINED
    )

    fun updateDistance() {
        // Either location may be missing, for example before the first fix or with no selection;
        // in that case the distance text becomes an empty string instead of a stale value.
        val userLocation = userLocation.value?.asPoint()
        val vehicleLocation = selectedVehicle.value?.location?.coordinate
        val distance = if (userLocation != null && vehicleLocation != null) {
            formatDistance(userLocation.distanceBetween(vehicleLocation.asPoint()))
        } else {
            ""
        }
        // The result is handed to k on the mediator, the same way the other update methods publish
        // their results.
        distanceText.k(distance)
    }

    fun updateSheetState() {
        // A missing value counts as still onboarding, matching the initial true.
        val shouldBeOnboarded = isGetStartedVisible.value ?: true
        val tripStatus = preServiceCheck.value
        val featureToggles = featureToggles.value

        // Branch order matters. Onboarding wins over every alert, and alerts are only considered
        // once both trip status and toggles have loaded; otherwise the button is hidden.
        val updatedSheetState = when {
            shouldBeOnboarded -> {
                PrimaryButtonViewState(
                    isVisible = true,
                    primaryButtonAction = PrimaryButtonAction.GET_STARTED,
                    text = TextWithFormat(R.string.sell_sessions_button),
                    isEnabled = true
                )
            }
            tripStatus != null && featureToggles != null -> {
                when (tripStatus.alertType) {
                    AlertType.ALERT_ADD_PAYMENT_CARD -> {
                        val additionalInfoText = TextWithFormat(R.string.payment_methods_missing_description)
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.ADD_PAYMENT_CARD,
                            text = TextWithFormat(R.string.add_payment_card_action_button),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = additionalInfoText,
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    AlertType.ALERT_VALIDATE_PAYMENT_CARD -> {
                        val additionalInfoText = TextWithFormat(R.string.verify_payment_card_message_general)
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.ADD_PAYMENT_CARD,
                            text = TextWithFormat(R.string.verify_payment_card_action_button),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = additionalInfoText,
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    // The suspension text comes from the system metadata's gestalt, resolved
                    // through resourcesProvider, rather than from a fixed string resource.
                    AlertType.ALERT_SUSPENDED_ACCOUNT -> {
                        val suspensionAlert = systemRepository.systemMetadata.gestalt
                            .form(resourcesProvider, Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
                        val additionalInfoText = TextWithFormat(text = suspensionAlert)
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.BUY_SUBSCRIPTION,
                            text = TextWithFormat(R.string.buy_subscription_button),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = additionalInfoText,
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    AlertType.ALERT_WALLET_NEGATIVE_BALANCE -> {
                        // The minimum wallet balance from system metadata is formatted with
                        // format2 and passed as the format argument of the banner message.
                        val additionalInfoText = TextWithFormat(
                            R.string.negative_wallet_banner_message,
                            arrayOf(
                                currencyFormatter.format2(
                                    systemRepository.systemMetadata.walletMinBalance
                                )
                            )
                        )
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.TOP_UP_WALLET,
                            text = TextWithFormat(R.string.negative_wallet_banner_title),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = additionalInfoText,
                            additionalInfoType = AdditionalInfoType.NORMAL
                        )
                    }
                    AlertType.ALERT_UNSETTLED_ORDER -> {
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.RESOLVE_UNPAID_ORDERS,
                            text = TextWithFormat(R.string.action_button_resolve),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = TextWithFormat(R.string.unpaid_orders_message_general),
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    AlertType.ALERT_UNSETTLED_INVOICE -> {
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.RESOLVE_UNPAID_INVOICES,
                            text = TextWithFormat(R.string.action_button_resolve),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = TextWithFormat(R.string.unpaid_invoice_message_general),
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    AlertType.ALERT_PENDING_ACCOUNT -> {
                        PrimaryButtonViewState(
                            isVisible = true,
                            primaryButtonAction = PrimaryButtonAction.RESOLVE_SUSPENDED_ACCOUNT,
                            text = TextWithFormat(R.string.action_button_resolve),
                            isEnabled = true,
                            isAdditionalInfoVisible = true,
                            additionalInfoText = TextWithFormat(R.string.blocked_account_message),
                            additionalInfoType = AdditionalInfoType.BOLD
                        )
                    }
                    // With no alert, a button appears only when QR scanning is forced for unlock
                    // and standalone scanning is off. For example, force true, standalone false,
                    // online true and a scan already requested gives a visible SCAN_QR button that
                    // is disabled.
                    AlertType.OK -> {
                        val forceQrCodeScanToUnlockEnabled = featureToggles.forceQrCodeScanToUnlockEnabled
                        val standaloneQrCodeScanEnabled = featureToggles.standaloneQrCodeScanEnabled
                        if (forceQrCodeScanToUnlockEnabled && !standaloneQrCodeScanEnabled) {
                            // Offline or unknown connectivity counts as offline, so the button
                            // stays disabled until isOnline reports true.
                            val isOnline = isOnline.value ?: false
                            val isQrScanRequested = isQrScanRequested.value ?: false
                            PrimaryButtonViewState(
                                isVisible = true,
                                primaryButtonAction = PrimaryButtonAction.SCAN_QR,
                                text = TextWithFormat(R.string.action_button_scan_a_qr_code_to_unlock),
                                isEnabled = isOnline and !isQrScanRequested
                            )
                        } else {
                            defaultSheetState()
                        }
                    }
                    else -> defaultSheetState()
                }
            }
            else -> {
                defaultSheetState()
            }
        }
        sheetState.k(updatedSheetState)
    }

    fun updateButtonState() {
        val sessionEvent = preServiceCheck.value
        // Both buttons stay disabled until the trip status exists and reports isCompleted.
        val buttonState = if (sessionEvent != null && sessionEvent.isCompleted) {
            val reservationEnabled = featureToggles.value?.vehicleReservationEnabled ?: false
            val sessionAndVehicleMatch = userAndVehicle.value ?: false
            val online = isOnline.value ?: false
            val isQrScanRequested = isQrScanRequested.value ?: false
            // Reservation needs the toggle, an OK alert and a false userAndVehicle value; unlock
            // needs only online and no pending QR scan. For example, toggle on, alert OK, match
            // true and online gives reservation false and unlock true.
            ButtonState(
                reservationIsEnabled = reservationEnabled && (sessionEvent.alertType == AlertType.OK) && !sessionAndVehicleMatch,
                unlockIsEnabled = online && !isQrScanRequested
            )
        } else {
            ButtonState(false, false)
        }
        this.buttonState.k(buttonState)
    }
}
