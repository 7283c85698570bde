/*
 * Turns the user's current reservation into display state: a pickup deadline, a remaining-time
 * countdown, the info text, and whether the reservation can be cancelled. reservation and product
 * are mapped from userRepository.userState, and pickupDeadline is recomputed from both of them.
 * remainingMillis is fed from the deadline through ReservationStateObserver, and uiState is
 * rebuilt from reservation, remainingMillis and isBusy. Every mediator source and forever observer
 * added in init is removed again in onCleared.
 */
package no.talrebex.jalritia.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.currency.DateFormats
import app.currency.SingleLiveEvent
import app.currency.toJavaDate
import app.disposables.DisposableContainer
import app.graphql.ResourceTextResolver
import reservation.ReservationViewState
import reservation.ReservationStateObserver
import domain.PriceMatrixFormatter
import kotlinx.coroutines.Job
import kotlinx.datetime.Instant
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.VehicleReservation
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class   ReservationViewModel(
    private val resourceProvider: ResourceTextResolver,
    private val pricingHelper: PriceMatrixFormatter,
    val userRepository: UserRepository,
    private val stationsRepository: StationViewModel,
    private val systemRepository: SystemMetadataRepository
) : ViewModel() {

    /**
     * HH counts hours from 0 to 23, so a time of 00:15 is shown as 00:15.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private val disposables = DisposableContainer(0)

    /**
     * This class cancels and clears the job when the remaining time is no longer positive and when
     * the view model is cleared.
     */
    var reservationJob: Job? = null

    val isLoggedIn = MutableLiveData(false)
    val isBusy = MutableLiveData(false)

    /**
     * Both are null while userState holds null.
     */
    val reservation: LiveData<VehicleReservation?> = userRepository.userState.map { it?.reservation }
    val product: LiveData<Product?> = userRepository.userState.map { it?.product }
    val pickupDeadline = MediatorLiveData<Instant?>(null)
    val remainingMillis = MediatorLiveData<Long>(0L)

    val isCancellable = MediatorLiveData(false)

    /** Whether the reservation has ended (written by ReservationStateObserver). */
    val hasEnded = MutableLiveData(false)

    // Kept as fields so the same observers can be removed in onCleared
    private val cancellableObserver: (Boolean) -> Unit = { updateUiState() }

    val isExtendable = MediatorLiveData(false)

    private val extendableObserver: (Boolean) -> Unit = { updateUiState() }

    val uiState = MediatorLiveData(ReservationViewState())

    val showCancelDialog = SingleLiveEvent<Unit>()
    val showSuccess = SingleLiveEvent<Unit>()
    val showError = SingleLiveEvent<Unit>()

    init {
        pickupDeadline.addSource(reservation) { updatePickupDeadline() }
        pickupDeadline.addSource(product) { updatePickupDeadline() }
        // A new ReservationStateObserver is built for each deadline change and invoked with that
        // deadline, including a null one.
        remainingMillis.addSource(pickupDeadline) { ReservationStateObserver(this, 2)(it) }
        uiState.addSource(reservation) { updateUiState() }
        uiState.addSource(remainingMillis) { updateUiState() }
        uiState.addSource(isBusy) { updateUiState() }
        isCancellable.addSource(isLoggedIn) { updateCancellable() }
        isCancellable.addSource(reservation) { updateCancellable() }
        // A mediator listens to its sources only while it has an active observer, so
        // observeForever keeps isCancellable recomputed even when no screen is attached.
        isCancellable.observeForever(cancellableObserver)
        isExtendable.addSource(reservation) { updateCancellable() }
        isExtendable.observeForever(extendableObserver)
    }

    // Creation time plus the free period of the product's reservation price matrix
    private fun updatePickupDeadline() {
        val value = reservation.value
        val vehicle = value?.vehicle
        // The result is null unless reservation, product and vehicle are all present. Otherwise
        // the free period comes from the first RESERVATION matrix for the vehicle's category and,
        // inside it, the first PERIOD item priced 0.0. A reservation created at 10:00 with a
        // 15-minute free item gives 10:15. With no such matrix or item, the deadline equals
        // createdAt.
        pickupDeadline.value = if (value == null || product.value == null || vehicle == null) null else
            value.createdAt + (
                product.value!!.connectionPriceMatrices
                    ?.firstOrNull { matrixToVehicle -> matrixToVehicle.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION && matrixToVehicle.vehicleCategory == vehicle.category }
                    ?.priceMatrix?.items
                    ?.firstOrNull { matrixItem -> matrixItem.type == PriceMatrixItemType.PERIOD && matrixItem.pricePerPeriod == 0.0 }
                    ?.periodDurationInMin?.minutes
                    ?: Duration.ZERO
            )
    }

    private fun updateCancellable() {
        // True only when the user is logged in and a reservation exists that has not ended; a null
        // isLoggedIn counts as logged out.
        isCancellable.value = (isLoggedIn.value ?: false) && reservation.value.let { it != null && !it.isEnded }
    }

    private fun updateUiState() {
        val value = reservation.value
        // With no reservation, the state resets to a default ReservationViewState.
        uiState.value = if (value == null) ReservationViewState() else {
            val description = value.vehicle?.description ?: ""
            val expiresAt = dateFormat.format(value.expiresAt.toJavaDate())
            val stationTitle = stationsRepository.findStation(value.stationId)?.title
            val gestalt = systemRepository.metadata.gestalt
            // The station variant of the pickup text is used only when the station is found and
            // has a non-empty title; otherwise the text leaves the station out.
            val reservationInfoText = if (!stationTitle.isNullOrEmpty()) {
                resourceProvider.formatText(
                    arrayOf(description, stationTitle, expiresAt),
                    gestalt.translationIdToStringRes(Gestalt.TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE)
                )
            } else {
                resourceProvider.formatText(
                    arrayOf(description, expiresAt),
                    gestalt.translationIdToStringRes(Gestalt.TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE)
                )
            }
            val bikeIcon = value.vehicle?.vehicleIcon ?: 0
            // A positive remaining time, say 90000 ms, becomes a formatted countdown text. Zero or
            // below gives an empty text, and building the state then also cancels reservationJob
            // as a side effect.
            val reservationRemainingText = (remainingMillis.value ?: 0L)
                .takeIf { it > 0 }
                ?.let { resourceProvider.formatText(arrayOf(DateFormats.formatMillis(it)), R.string.reservation_remaining) }
                ?: "".also {
                    reservationJob?.cancel()
                    reservationJob = null
                }
            val isNotBusy = !(isBusy.value ?: false)
            // The arguments are positional, so their order has to match ReservationViewState's
            // constructor. The two visibility flags follow whether each text is non-empty, and
            // both isNotBusy values turn false while isBusy is true.
            ReservationViewState(
                true,
                reservationInfoText,
                reservationInfoText.isNotEmpty(),
                bikeIcon,
                reservationRemainingText,
                reservationRemainingText.isNotEmpty(),
                false,
                isNotBusy,
                true,
                isNotBusy
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // Besides cancelling the job, this resets the repository's login state and
        // isClearingToken. It then detaches every mediator source added in init and removes the
        // two forever observers.
        userRepository.cancelLoginState()
        userRepository.isClearingToken.set(false)
        reservationJob?.cancel()
        reservationJob = null
        pickupDeadline.removeSource(reservation)
        pickupDeadline.removeSource(product)
        remainingMillis.removeSource(pickupDeadline)
        uiState.removeSource(reservation)
        uiState.removeSource(remainingMillis)
        uiState.removeSource(isBusy)
        isCancellable.removeSource(isLoggedIn)
        isCancellable.removeSource(reservation)
        isCancellable.removeObserver(cancellableObserver)
        isExtendable.removeSource(reservation)
        isExtendable.removeObserver(extendableObserver)
    }

    /** The view model's steps in the static form ReservationStateObserver calls them by. */
    companion object {
        fun updatePickupDeadline(viewModel: ReservationViewModel) = viewModel.updatePickupDeadline()
        fun updateUiState(viewModel: ReservationViewModel) = viewModel.updateUiState()
        fun updateCancellable(viewModel: ReservationViewModel) = viewModel.updateCancellable()
    }
}
