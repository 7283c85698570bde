/*
 * Drives the post-trip summary screen: it fetches the finished trip, turns it into LiveData for
 * the route, duration, vehicle and payment panels, and follows an order's payment until the
 * backend reports an outcome. awaitTerminalTrip fetches the trip and hands a COMPLETED one to
 * bindTrip, which fills the panels and, for a PostTripOrder, launches pollOrderCompletion as
 * orderCheckJob. The poll, showPaymentFailure and showGenericError all write the same payment
 * LiveData, so whichever runs last decides what the screen shows. Setting retry or a battery level
 * starts new coroutines in viewModelScope, and onCleared cancels the two jobs held in fields.
 */
package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.area.PaymentsRepository
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.DateFormats
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.getCauseMessage as causeMessage
import app.graphql.ResourceTextResolver
import app.trip.OrderSummary
import app.trip.PaymentDocumentLineText
import app.trip.RatingIconState
import app.trip.RouteViewState
import app.trip.TripRatingViewState
import domain.TextWithFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import app.trip.tail
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PaymentFailureReason
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.VehicleLocation

/**
 * All state here is written with setValue, so every method that touches it must run on the main
 * thread, which is where viewModelScope's coroutines run.
 */
class TripStateSummaryViewModel(
    val networkStateHolder: NetworkStateHolder,
    val paymentsRepository: PaymentsRepository,
    val stationsRepository: StationViewModel,
    val resources: ResourceTextResolver,
    val currencyFormatter: ZlotyFormatter,
    systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository,
    val tripRepository: TripRepository
) : ViewModel() {

    /**
     * The trip last passed to bindTrip; retry reads its order from here and setBatteryLevel rates
     * it. It is null until a trip is bound.
     */
    @JvmField
    var trip: Trip? = null
    /**
     * Only cancelled in onCleared; it is written through tripJob.
     */
    var loadJob: Job? = null
    /**
     * The running order poll. retry cancels it before launching a replacement, the poll cancels it
     * on a final outcome, and showPaymentFailure and onCleared cancel it too.
     */
    var orderCheckJob: Job? = null

    /** The summary screen's name for the trip load job. */
    var tripJob: Job?
        get() = loadJob
        set(value) {
            loadJob = value
        }
    /**
     * Set by showPaymentFailure to the last reported failure; cleared when a poll starts, on each
     * pending answer, on completion and on an unrecognised status.
     */
    @JvmField
    var failureReason: PaymentFailureReason? = null

    /**
     * Created once with the default locale at construction; bindTrip formats both trip times with
     * it.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    @JvmField
    val title = MutableLiveData<String>("")
    val hasPaymentDocument = MutableLiveData<Boolean>(false)
    @JvmField
    val isPaymentActionable = MutableLiveData(false)

    // for post-trip payment

    val iconRes = MutableLiveData<Int>(R.drawable.ic_card)
    val isRetryVisible = MutableLiveData(false)
    @JvmField
    val isPaymentInProgress = MutableLiveData(false)
    /**
     * Receives the resource id from the second element of showPaymentFailure's triple, and an
     * invoice notice in bindTrip; paymentButtonText shows it.
     */
    val statusMessage = MutableLiveData(TextWithFormat())
    val isSubmitEnabled = MutableLiveData(false)
    /**
     * Holds the payment panel's main text (progress, success, failure or generic error), whichever
     * method wrote last.
     */
    @JvmField
    val errorMessage = MutableLiveData(TextWithFormat())
    val isWalletVisible = MutableLiveData(false)
    /**
     * Starts with no lines and no total; bindTrip replaces it with line items and a total for
     * orders, or only a total for invoices.
     */
    val orderSummary = MutableLiveData<OrderSummary>(OrderSummary(emptyList(), null))
    /**
     * Set in bindTrip from whether the trip has any payment document at all, including types no
     * branch handles, whereas hasPaymentDocument is only written by the three branches.
     */
    @JvmField
    val isPaymentDocumentPresent = MutableLiveData(false)

    @JvmField
    val durationText = MutableLiveData("")
    @JvmField
    val hasDuration = MutableLiveData(false)
    val tripTimeRange = MutableLiveData(RouteViewState("", ""))
    /**
     * Zero means no icon, which isVehicleIconVisible maps to false.
     */
    val vehicleIcon = MutableLiveData<Int>(0)
    @JvmField
    val vehicleDescription = MutableLiveData("")
    @JvmField
    val hasVehicleDescription = MutableLiveData(false)
    /**
     * Five battery icons plus progress and enabled flags; setBatteryLevel and highlightLastBattery
     * replace the whole value with copies.
     */
    val batteryBars = MutableLiveData(TripRatingViewState())

    /**
     * Filled only by showPaymentFailure, with the third element of its triple.
     */
    val snackbarMessage = SingleLiveEvent<String>()
    val paymentSuccessEvent = SingleLiveEvent<Boolean>()
    /**
     * Raised by awaitTerminalTrip when no completed trip can be shown.
     */
    val tripCompletedEvent = SingleLiveEvent<Boolean>()
    val navigateBackEvent = SingleLiveEvent<Boolean>()
    val retryEvent = SingleLiveEvent<Boolean>()

    // The summary binding's names for the state above.

    /** Opens the profile's payment sub-screen ("Orders" or "Invoices"): the stream the screen handles so. */
    @JvmField
    val navigateAction: SingleLiveEvent<*> = navigateBackEvent

    /** Leaves the summary (the cancel button): the stream the screen dismisses itself on. */
    @JvmField
    val navigateBack = retryEvent

    /** Setting it follows the trip's order again, as bindTrip does. */
    @JvmField
    val retry: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        // Any value, true or false, restarts the poll: after storing it, the running orderCheckJob
        // is cancelled and a new one polls the bound trip's order from the start, with ten fresh
        // attempts. With no trip, or a document that is not a PostTripOrder, only the value is
        // stored.
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            val order = trip?.paymentDocument as? PostTripOrder ?: return
            orderCheckJob?.cancel()
            orderCheckJob = viewModelScope.launch { pollOrderCompletion(order) }
        }
    }

    /**
     * Mirrors each batteryBars value, though only while ratingState itself has an active observer,
     * as with any MediatorLiveData source.
     */
    @JvmField
    val ratingState = MediatorLiveData<TripRatingViewState>().apply { addSource(batteryBars) { value = it } }

    /**
     * From here to route, each field is the same LiveData object as the one it is set from, not a
     * copy, so a write under either name reaches observers of both; isVehicleIconVisible alone is
     * derived.
     */
    @JvmField
    val isPaymentButtonVisible = isSubmitEnabled

    @JvmField
    val paymentButtonText = statusMessage

    @JvmField
    val isStatusIconVisible = isRetryVisible

    @JvmField
    val isErrorVisible = isWalletVisible

    @JvmField
    val vehicleIconRes = vehicleIcon

    /**
     * Example: vehicleIcon 0 gives false, any drawable id gives true.
     */
    @JvmField
    val isVehicleIconVisible = MediatorLiveData<Boolean>().apply { addSource(vehicleIcon) { value = it != 0 } }

    @JvmField
    val route = tripTimeRange

    init {
        // The title is resolved once at construction from the system's metadata; nothing else here
        // writes it.
        val gestalt = systemRepository.metadata.gestalt
        title.value = gestalt.form(resources, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED)
    }

    /**
     * Polls the order's payment status up to ten times, two seconds apart, so roughly twenty
     * seconds plus request time. While offline an attempt skips the request but still waits.
     * Pending keeps the progress state, postponed and failed show the failure, completed shows
     * success and returns, and an unrecognised status shows the generic error and returns. If
     * every attempt stays pending, the loop simply ends in the progress state.
     */
    suspend fun pollOrderCompletion(model: TripStateSummaryViewModel, order: PostTripOrder) {
        // Clears the last failure and puts the panel into the progress state before the first
        // request.
        failureReason = null
        resetPaymentState(model)

        (1..10).forEach { _ ->
            if (networkStateHolder.isOnline.get()) {
                try {
                    val completion = paymentsRepository.api.checkCompletion(
                        order.orderToken, PaymentDocumentType.ORDER
                    )
                    when (completion) {
                        is AsyncProcessCompletionPending -> {
                            failureReason = null
                            resetPaymentState(model)
                        }
                        is AsyncProcessCompletionPostponed -> {
                            // showPaymentFailure cancels orderCheckJob; when this loop is that
                            // job, the following delay throws and no further attempts are made.
                            showPaymentFailure(completion.paymentFailureReason)
                        }
                        is AsyncProcessFailed -> {
                            // Same handling as postponed, since both carry a failure reason.
                            showPaymentFailure(completion.paymentFailureReason)
                        }
                        is AsyncProcessCompleted -> {
                            isPaymentInProgress.value = false

                            // No user counts as wallet disabled.
                            val walletEnabled = userRepository.user?.hasWalletEnabled() ?: false
                            if (walletEnabled) {
                                errorMessage.setValue(TextWithFormat(R.string.trip_payment_post_success))
                                isWalletVisible.setValue(true)
                                iconRes.setValue(R.drawable.ic_wallet)
                                isRetryVisible.setValue(true)
                            } else {
                                // Takes the card's brand and expiry (its first two components). When
                                // the user has no card, a default CardPaymentMethod stands in.
                                val (name, expirationDate) = findCardPayment()
                                // A default card with a blank brand or expiry hides the payment
                                // panel entirely rather than showing a success line.
                                if (name.isBlank() || expirationDate.isBlank()) {
                                    isRetryVisible.setValue(false)
                                    isPaymentInProgress.setValue(false)
                                    isWalletVisible.setValue(false)
                                    isSubmitEnabled.setValue(false)
                                } else {
                                    // Brand and expiry become the two format arguments of
                                    // trip_payment_card_success.
                                    val status = TextWithFormat(
                                        R.string.trip_payment_card_success,
                                        arrayOf(name, expirationDate)
                                    )
                                    errorMessage.setValue(status)
                                    isWalletVisible.setValue(true)
                                    iconRes.setValue(R.drawable.ic_card)
                                    isRetryVisible.setValue(true)
                                }
                            }
                            failureReason = null
                            orderCheckJob?.cancel()
                            return
                        }
                        else -> {
                            Timber.w("checkOrderCompletion: unknown payment status")
                            showGenericError()
                            failureReason = null
                            orderCheckJob?.cancel()
                            return
                        }
                    }
                } catch (e: Exception) {
                    // The error is shown but the loop continues, so a later attempt can still
                    // replace it with a real status.
                    Timber.w("checkOrderCompletion: ${e.causeMessage()}")
                    showGenericError()
                }
            }
            // Runs after every attempt, online or not, including the last one.
            delay(TimeUnit.SECONDS.toMillis(2))
        }
    }

    /**
     * Sets the progress look: spinner on, retry and submit hidden, processing text shown. It
     * writes to the given model, not necessarily this one.
     */
    fun resetPaymentState(model: TripStateSummaryViewModel) {
        model.isRetryVisible.value = false
        model.isSubmitEnabled.value = false
        model.isPaymentInProgress.value = true
        model.errorMessage.value = TextWithFormat(R.string.trip_payment_post_process)
        model.isWalletVisible.value = true
    }

    /**
     * Ends the rating's progress state and re-enables rating, keeping the lit bars. The !! relies
     * on batteryBars holding a value, which its initial TripRatingViewState() provides.
     */
    fun highlightLastBattery(model: TripStateSummaryViewModel) {
        model.batteryBars.value = model.batteryBars.value!!.copy(
            showProgress = false,
            ratingEnabled = true
        )
    }

    /**
     * Returns the user's card, or an empty CardPaymentMethod() when there is no user or the method
     * is of another type, so callers can destructure it without a null check.
     */
    fun findCardPayment(): CardPaymentMethod {
        return when (val method = userRepository.user?.paymentMethod) {
            is CardPaymentMethod -> method
            else -> CardPaymentMethod()
        }
    }

    /**
     * Combines two names through the app_names_join format string; showPaymentFailure passes a
     * card's brand and last digits.
     */
    fun joinNames(leftName: String, rightName: String) =
        resources.formatText(arrayOf(leftName, rightName), R.string.app_names_join)

    /**
     * Fetches the trip once by id for the current system. Only a COMPLETED trip is bound; any
     * other status, and any fetch error, raises tripCompletedEvent instead, so the screen gets
     * exactly one of the two results.
     */
    suspend fun awaitTerminalTrip(model: TripStateSummaryViewModel, tripId: String) {
        try {
            val systemId = model.tripRepository.systemIdRepository.systemId
            val result = model.tripRepository.remoteDataSource.fetchTrip(
                systemId = systemId, tripId = no.talrebex.jalritia.model.TripId(tripId)
            )
            if (result.tripStatus == Trip.TripStatus.COMPLETED) {
                Timber.i("Trip#${result.id} is completed. Showing summary.")
                model.bindTrip(result)
            } else {
                Timber.w("Trip status is not terminal one: status = ${result.tripStatus}")
                model.tripCompletedEvent.value = true
            }
        } catch (e: Exception) {
            Timber.w("Error when fetching terminal trip state: ${e.causeMessage()}")
            model.tripCompletedEvent.value = true
        }
    }

    /**
     * Shows a failed payment: card-alert icon, retry visible, submit enabled, a line naming the
     * card and a snackbar message. It also records the reason and cancels the poll.
     */
    fun showPaymentFailure(reason: PaymentFailureReason) {
        isPaymentInProgress.value = false
        // Names the card by its first and fourth components (brand and last four digits).
        val (firstName, _, _, lastName) = findCardPayment()

        val name = joinNames(firstName, lastName)
        iconRes.value = R.drawable.ic_card_alert
        isRetryVisible.value = true

        // branches are keyed by the position of the reason in PaymentFailureReason
        val (statusText, errorText, snackbarMessage) = when (reason.ordinal) {
            // The triple holds the panel text, a resource id for statusMessage and the snackbar
            // text. Ordinal 4 and any ordinal above 7 take the else branch.
            0 -> {
                val expired = ResourceTextResolver.resolveText(resources, R.string.trip_payment_card_expired)
                // For ordinal 0 the panel text is the joined card name, a space, then the expired
                // text; the snackbar is the expired text followed by the expiry retry hint.
                val message = "$name $expired"
                val snackbarMessage = "$expired ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_expiry)}"
                Triple(message, R.string.common_expired, snackbarMessage)
            }
            1 -> {
                val failedMessage = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_failed)
                val message = "$name $failedMessage"
                val snackbarMessage = "$failedMessage ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_failed)}"
                Triple(message, R.string.common_failed, snackbarMessage)
            }
            2 -> {
                val insufficientMessage = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_funds)
                val message = "$name $insufficientMessage"
                val snackbarMessage = "$insufficientMessage ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_not_authorized)}"
                Triple(message, R.string.trip_payment_insufficient_funds, snackbarMessage)
            }
            3 -> {
                val authMessage = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_authorize)
                val message = "$name $authMessage"
                val snackbarMessage = "$authMessage ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_not_authorized)}"
                Triple(message, R.string.trip_payment_insufficient_funds, snackbarMessage)
            }
            5 -> {
                val restriction = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_restriction)
                val message = "$name $restriction"
                val snackbarMessage = "$restriction ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_sca)}"
                Triple(message, R.string.common_expired, snackbarMessage)
            }
            6 -> {
                // Ordinal 6 shows only the joined card name, both in the panel and in the
                // snackbar.
                val message = joinNames(firstName, lastName)
                Triple(message, R.string.common_failed, message)
            }
            7 -> {
                // Ordinal 7 is the only branch whose text leaves out the card name.
                val error = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_error)
                Triple(error, R.string.trip_payment_card_failed_verification, error)
            }
            else -> {
                val unknownError = ResourceTextResolver.resolveText(
                    resources, R.string.trip_payment_card_unknown_error)
                val message = "$name $unknownError"
                val snackbarMessage = "$unknownError ${resources.formatText(
                    arrayOf(), R.string.trip_payment_card_retry_other)}"
                Triple(message, R.string.common_expired, snackbarMessage)
            }
        }
        // errorMessage takes the literal panel text, while statusMessage takes the resource id
        // from the triple.
        isWalletVisible.setValue(true)
        errorMessage.setValue(TextWithFormat(text=statusText))
        isSubmitEnabled.setValue(true)
        this.statusMessage.setValue(TextWithFormat(errorText))
        this.snackbarMessage.value = snackbarMessage
        this.failureReason = reason
        // When called from the poll running as orderCheckJob, this stops that poll at its next
        // suspension.
        orderCheckJob?.cancel()
    }

    /**
     * Prefers the station's title. It falls back to the location's address when the id is null, no
     * station is found or the title is blank, and to an empty string when there is no address
     * either. Example: a null id with address "Main St 1" gives "Main St 1".
     */
    fun resolveLocationName(stationId: String?, location: VehicleLocation?): String {
        val station = stationsRepository.findStation(stationId)
        val address = location?.address ?: ""
        return when {
            stationId == null || station == null || station.title.isBlank() ->
                if (address.isNotEmpty()) address else ""
            else -> station.title
        }
    }

    /**
     * Fills every panel from the trip and stores it for retry and rating. Payment fields depend on
     * the document type; route, duration and vehicle fields are set for every trip.
     */
    fun bindTrip(trip: Trip) {
        this.trip = trip
        val document = trip.paymentDocument
        val message = resources
        // A document of any other type matches no branch and leaves the payment fields as they
        // were.
        when {
            document == null -> {
                Timber.i("Trip does not have associated payment document.")
                hasPaymentDocument.value = false
                isPaymentActionable.value = false
                isRetryVisible.value = false
                isPaymentInProgress.value = false
                isWalletVisible.value = false
                isSubmitEnabled.value = false
            }
            document is PostTripOrder -> {
                val orderToken = document.orderToken
                Timber.i("Trip has associated order ..." + orderToken.tail() + ".")
                hasPaymentDocument.value = true
                isPaymentActionable.value = true

                // Lines with a blank title are dropped, and each kept line shows its total through
                // format2. The total row uses the document amount, not a sum of the kept lines.
                val orderLineTexts = document.orderLines
                    .filter { !it.orderLineTitle.isBlank() }
                    .map {
                        val amount = currencyFormatter.format2(it.totalAmount)
                        PaymentDocumentLineText(it.orderLineTitle, amount)
                    }
                val totalTitle = ResourceTextResolver.resolveText(message,
                    R.string.app_payment_document_total_amount)
                val amount = currencyFormatter.format2(document.amount)
                val totalAmount = PaymentDocumentLineText(totalTitle, amount)
                orderSummary.value = OrderSummary(orderLineTexts, totalAmount)

                // Starts the first poll; retry later replaces this job.
                orderCheckJob = viewModelScope.launch {
                    pollOrderCompletion(this@TripStateSummaryViewModel, document)
                }
            }
            // Invoices are not polled: the total comes from the rental cost, no line items are
            // listed, and the panel shows a fixed disabled-payment notice with submit enabled.
            document is PostTripInvoice -> {
                Timber.i("Trip has associated invoice ..." + document.token.tail() + ".")
                hasPaymentDocument.value = true
                isPaymentActionable.value = true

                val cost = trip.rentalDetails.cost
                val totalTitle = ResourceTextResolver.resolveText(message,
                    R.string.app_payment_document_total_amount)
                val amount = currencyFormatter.format2(cost)
                val totalAmount = PaymentDocumentLineText(
                    totalTitle, amount)
                orderSummary.value = OrderSummary(emptyList(), totalAmount)

                isRetryVisible.value = false
                isPaymentInProgress.value = false
                isWalletVisible.value = true
                errorMessage.value = TextWithFormat(R.string.app_trip_invoice_payment_disabled)
                isSubmitEnabled.value = true
                statusMessage.value = TextWithFormat(R.string.app_trip_error_rental_long)
            }
        }

        // A missing duration counts as 0 seconds; hasDuration follows whether the formatted text
        // is empty.
        val text = DateFormats.formatDuration(
            resources, trip.durationSeconds ?: 0, full = false)
        durationText.value = text
        hasDuration.value = text.isNotEmpty()
        isPaymentDocumentPresent.value = trip.paymentDocument != null

        // An empty name from resolveLocationName is replaced by the unknown-start or unknown-end
        // text.
        val startLocation = resolveLocationName(
            trip.startStationId, trip.startLocation).ifEmpty {
            resources.formatText(arrayOf(), R.string.app_trip_location_unknown_start)
        }
        val endLocation = resolveLocationName(
            trip.endStationId, trip.endLocation).ifEmpty {
            resources.formatText(arrayOf(), R.string.app_trip_location_unknown_end)
        }

        // "HH" is the 0–23 hour field, so 00:30 prints as "00:30". A missing time shows "?".
        val startTime = trip.startedAt?.let { timeFormat.format(it) } ?: "?"
        val endTime = trip.endedAt?.let { timeFormat.format(it) } ?: "?"

        // Each row is time then place, e.g. "14:05 Central" and "14:30 Harbour"; a missing start
        // time gives "? Central".
        tripTimeRange.value = RouteViewState("$startTime $startLocation", "$endTime $endLocation")

        vehicleDescription.value = trip.vehicleDescription
        val vehicle = trip.vehicle
        // Falls back to the bike drawable when vehicle?.vehicleIcon is null, as when the trip has
        // no vehicle.
        vehicleIcon.value = vehicle?.vehicleIcon ?: R.drawable.vehicle_bike
        hasVehicleDescription.value = !vehicleDescription.value.isNullOrEmpty()
    }

    /**
     * Lights the first level bars: level 3 turns bars 1 to 3 on and 4 to 5 off, 0 or less lights
     * none, and 5 or more lights all. The rating then shows progress and stays disabled until
     * rateTrip returns, when highlightLastBattery re-enables it.
     */
    fun setBatteryLevel(level: Int) {
        batteryBars.value = TripRatingViewState(
            battery1 = RatingIconState(if (level >= 1) R.drawable.shape_battery_on else R.drawable.shape_battery_off),
            battery2 = RatingIconState(if (level >= 2) R.drawable.shape_battery_on else R.drawable.shape_battery_off),
            battery3 = RatingIconState(if (level >= 3) R.drawable.shape_battery_on else R.drawable.shape_battery_off),
            battery4 = RatingIconState(if (level >= 4) R.drawable.shape_battery_on else R.drawable.shape_battery_off),
            battery5 = RatingIconState(if (level >= 5) R.drawable.shape_battery_on else R.drawable.shape_battery_off)
        )
        // A second write, so observers see the lit bars first and then the progress flags.
        batteryBars.value = batteryBars.value!!.copy(
            showProgress = true,
            ratingEnabled = false
        )
        viewModelScope.launch {
            tripRepository.rateTrip(trip, level)
            highlightLastBattery(this@TripStateSummaryViewModel)
        }
    }

    /**
     * Used for unrecognised statuses and request errors: generic text, plain card icon, retry
     * visible. Unlike showPaymentFailure it does not cancel the poll or set failureReason.
     */
    fun showGenericError() {
        isPaymentInProgress.value = false
        errorMessage.value = TextWithFormat(R.string.common_error_generic)
        isWalletVisible.value = true
        iconRes.value = R.drawable.ic_card
        isRetryVisible.value = true
    }

    /**
     * Cancels both jobs held in fields; the rating coroutine from setBatteryLevel is not kept in a
     * field.
     */
    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
        orderCheckJob?.cancel()
    }

    /** Loads the finished trip of tripId and binds it, as the summary screen starts it. */
    suspend fun loadTripOrder(tripId: no.talrebex.jalritia.model.TripId) = awaitTerminalTrip(this, tripId.value)

    /** awaitTerminalTrip on this view model (the load action's form). */
    suspend fun awaitTerminalTrip(tripId: String) = awaitTerminalTrip(this, tripId)

    /** pollOrderCompletion on this view model (the order action's form). */
    suspend fun pollOrderCompletion(order: PostTripOrder) = pollOrderCompletion(this, order)

    /** highlightLastBattery on this view model (the rating action's form). */
    fun highlightLastBattery() = highlightLastBattery(this)
}
