/*
 * Routes values from several observed sources into TripViewModel updates. Each instance is built
 * with a fixed caseIndex, and on invocation it casts the value to the type that index expects and
 * calls the matching handler. Most handlers only ask the view model to recompute its loading
 * state, extra timer or button state. The trip-id handler restarts polling, and the long handler
 * checks remaining extra time against the expected duration. The trip-status handler turns each
 * Trip.TripStatus into UI text, a TripPlaybackState and a published screen event. Handlers share
 * state by writing straight into the view model's LiveData fields and job references, so the
 * trip-status and work-info handlers must run on the main thread, as assigning
 * MutableLiveData.value requires.
 */
package app.trip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import kotlinx.datetime.Instant
import app.currency.DateFormats
import app.graphql.ResourceTextResolver.Companion.resolveText
import app.graphql.CancelReason
import app.trip.OperationStatus
import app.graphql.CancelReasonResolver.resolveCancelReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.LockVisual
import no.talrebex.jalritia.model.ServerFeatureToggles
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * Implements the plain function type (Any?) -> Unit rather than a typed observer, so one class can
 * be attached to sources of different value types; the view model reference and index stay fixed
 * for the instance's lifetime.
 */
class TripViewModelObserver (private val viewModel: TripViewModel, private val caseIndex: Int): (Any?) -> Unit {
    // caseIndex selects which observed value of the view model this instance handles
    override fun invoke(value: Any?) {
        // Indices 0–1 refresh the loading state, 2–3 the extra timer and 4–8 the button state; 9
        // handles the trip id, 10 remaining seconds and 11 trip status, and every other index is
        // treated as a WorkInfo list. Nullable casts pass null on to the handler, but cases 10 and
        // else use non-null casts, so a null value there throws, and a value of the wrong class
        // throws ClassCastException.
        when (caseIndex) {
            0 -> onChanged(value as Boolean?)
            1 -> onLockCommunicationChanged(value as Boolean?)
            2 -> onExtraTimeFlagChanged(value as Boolean?)
            3 -> onChanged(value as Instant?)
            // Same Trip type as case 11, but here the trip only triggers a button refresh; status
            // handling happens only for index 11.
            4 -> onChanged(value as Trip?)
            5 -> onChanged(value as UserLocation?)
            6 -> onChanged(value as List<Vehicle>?)
            7 -> onChanged(value as ServerFeatureToggles?)
            8 -> onEndingTripChanged(value as Boolean?)
            9 -> onChanged(value as TripId?)
            // Accepts any Number subtype and truncates it to Long, so an Int 30 becomes 30 and a
            // Double 12.9 becomes 12.
            10 -> onChanged((value as Number).toLong())
            11 -> onTripStatusChanged(value as Trip?)
            else -> onWorkInfosChanged(value as List<WorkInfo>)
        }
    }
    /**
     * The flag is only logged; updateLoadingState takes no argument, so the value seen here is not
     * passed on.
     */
    fun onChanged(isCommunicating: Boolean?) {
        Timber.i("isCommunicatingToUnlock:$isCommunicating")
        viewModel.updateLoadingState()
    }

    fun onLockCommunicationChanged(isCommunicating: Boolean?) {
        Timber.i("isCommunicatingToLock:$isCommunicating")
        viewModel.updateLoadingState()
    }

    /**
     * The flag value is ignored; any emission, including null, just triggers updateExtraTimer.
     */
    fun onExtraTimeFlagChanged(b: Boolean?) {
        viewModel.updateExtraTimer()
    }

    fun onChanged(s: Instant?) {
        viewModel.updateExtraTimer()
    }

    /**
     * Handlers for indices 4 to 8 all discard their value and call updateButtonState, so any
     * change in trip, location, vehicles, toggles or ending flag re-evaluates the buttons.
     */
    fun onChanged(trip: Trip?) {
        viewModel.updateButtonState()
    }

    fun onChanged(userLocation: UserLocation?) {
        viewModel.updateButtonState()
    }

    fun onChanged(vehicles: List<Vehicle>?) {
        viewModel.updateButtonState()
    }

    fun onChanged(serverFeatureToggles: ServerFeatureToggles?) {
        viewModel.updateButtonState()
    }

    fun onEndingTripChanged(isEnding: Boolean?) {
        viewModel.updateButtonState()
    }

    /**
     * Restarts trip polling for a new id. Polling is always stopped first, and a new IO coroutine
     * is started only when the id is non-null, the repository holds a cached trip, and pollingJob
     * is null after stopTripPolling returns.
     */
    fun onChanged(tripId: TripId?) {
        val tripIdValue = tripId?.value
        Timber.i("Trip id observed: $tripIdValue")

        // Runs for every emission, including a null id, so clearing the id ends with
        // stopTripPolling having run and no new job launched.
        viewModel.stopTripPolling()

        if (tripIdValue != null) {
            val cachedTrip = viewModel.tripRepository.trip
            if (cachedTrip != null) {
                // The cached trip's fetch type is reused for every polled fetch of this id.
                val tripFetchType = cachedTrip.tripFetchType
                if (viewModel.pollingJob == null) {
                    // The job is stored on the view model so a later emission can see it is
                    // non-null and skip launching a second poller; viewModelScope cancels it when
                    // the view model is cleared.
                    viewModel.pollingJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.fetchTripCoroutine(tripIdValue, tripFetchType)
                    }
                    Timber.i("Trip updates polling initiated")
                }
            } else {
                // A non-null id with no cached trip leaves polling stopped and only logs.
                Timber.e("Failed to start polling - cached trip is null.")
            }
        }
    }

    /**
     * Interprets remaining extra-time seconds. At zero or below, the countdown coroutine is
     * started and extra time is cleared. Otherwise, values up to the expected duration are stored
     * with the window flag true. If the expected duration is unknown (extraTime value or its
     * duration is null), the positive value is stored as-is.
     */
    fun onChanged(remainingSecondsRaw: Long) {

        if (remainingSecondsRaw <= 0) {
            // The coroutine is launched and setExtraTime below runs without waiting for it to
            // complete.
            viewModel.viewModelScope.launch {
                viewModel.tripCountdownStartCoroutine()
            }
            viewModel.setExtraTime(0L, isWithinExtraTimeWindow = false)
        } else {
            val extendedDuration = viewModel.extraTime.value?.duration
            // inWholeSeconds truncates, so a duration of 299.8 s compares as 299.
            val extendedDurationSeconds = extendedDuration?.inWholeSeconds
            // Example with a 300 s duration: remaining 120 takes the else branch and stores 120.
            // Remaining 303 exceeds it by 3, which is within the 5 s tolerance, so only the
            // warning is logged and nothing is stored. Remaining 310 exceeds it by 10, so extra
            // time is cleared and its job cancelled.
            if (extendedDurationSeconds != null && remainingSecondsRaw > extendedDurationSeconds) {
                Timber.w("Remaining ExtraTime is more than expected duration, remaining: $remainingSecondsRaw, duration: $extendedDurationSeconds")
                val difference = remainingSecondsRaw - extendedDurationSeconds
                val allowedDeviation = 5L
                if (difference > allowedDeviation) {
                    viewModel.setExtraTime(0L, isWithinExtraTimeWindow = false)
                    // The job is cancelled and the reference nulled together, so later code that
                    // checks extraTimeJob sees no running job.
                    viewModel.extraTimeJob?.cancel()
                    viewModel.extraTimeJob = null
                }
            } else {
                viewModel.setExtraTime(remainingSecondsRaw, isWithinExtraTimeWindow = true)
            }
        }
    }

    /**
     * Maps the trip's status to on-screen text, a TripPlaybackState and a screen event. Most
     * waiting and jam states first call resetUnlockState with their title text, then publish
     * through publishTripState or publishIfChanged. The same message string is passed both as the
     * call's message and as the info's publishedMessage. A null trip only logs.
     */
    fun onTripStatusChanged(trip: Trip?) {


        if (trip != null) {
            // These locals are the view model's own mutable LiveData objects, so assignments
            // through them change view-model state directly and must happen on the main thread.
            val newTripUiState = viewModel._tripUiState
            val priceMatrixFormatter = viewModel.priceMatrixFormatter
            val isTripEndingObservable = viewModel._isEndingTrip
            val isLockUnlockingObservable: MutableLiveData<Boolean> = viewModel._isLockUnlocking
            val resourcesProvider = viewModel.resourcesProvider

            when (trip.tripStatus) {
                // The three vehicle-communication states differ only in the text passed: Gestalt
                // wording, none at all, or the trip_initializing string resource.
                Trip.TripStatus.AWAITING_VEHICLE_SELECTION -> {
                    val text = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.SELECTING_VEHICLE)
                    viewModel.startCommunicating(trip.id, text)
                }

                Trip.TripStatus.AWAITING_VEHICLE_RESUME -> {
                    viewModel.startCommunicating(trip.id, null)
                }

                Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK -> {
                    val textId = R.string.trip_initializing
                    val text = resourcesProvider.resolveText(textId)
                    viewModel.startCommunicating(trip.id, text)
                }

                // The title goes to resetUnlockState and is reused as the illustration title, with
                // a string resource as the secondary text.
                Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED -> {
                    val tripId = trip.id
                    val text = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY)
                    viewModel.resetUnlockState(text)
                    val awaitingRingLockArmedText = resourcesProvider.resolveText(R.string.unlock_Awaiting_ring_lock_armed)
                    viewModel.publishTripState(tripId, "Awaiting ring lock armed",
                        OpenTripIllustrationScreenEvent(
                            TripIllustrationInfo(
                                illustrationType = IllustrationType.AWAITING_RING_LOCK_ARMED,
                                titleText = text,
                                secondaryText = awaitingRingLockArmedText,
                                publishedMessage = "Awaiting ring lock armed",
                                resetWasRequested = false
                                 )
                            )
                    )
                }

                // Built like the ring-lock-armed case, but both texts come from Gestalt and it is
                // published through publishIfChanged instead of publishTripState.
                Trip.TripStatus.AWAITING_GEOPOSITION -> {
                    val tripId = trip.id
                    val awaitingGeopositionText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.VERIFYING_VEHICLE_LOCATION)
                    val interactionTipText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE)
                    viewModel.resetUnlockState(awaitingGeopositionText)
                    val awaitingGeopositionResetResultMessage = "Awaiting geoposition"
                    viewModel.publishIfChanged(tripId, awaitingGeopositionResetResultMessage,
                        OpenTripIllustrationScreenEvent(
                            TripIllustrationInfo(
                                illustrationType = IllustrationType.AWAITING_GEOPOSITION,
                                titleText = awaitingGeopositionText,
                                secondaryText = interactionTipText,
                                publishedMessage = awaitingGeopositionResetResultMessage,
                                resetWasRequested = false
                                 )
                            )
                    )
                }

                Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION -> {
                    // A missing station id is logged but does not stop startTrip from being called
                    // with null.
                    if (trip.startStationId == null) {
                        Timber.i("awaiting_interaction_confirmation event with null stationId")
                    }
                    viewModel.startTrip(trip.startStationId)
                }

                Trip.TripStatus.IN_PROGRESS -> {
                    // The !! requires _isEndingTrip to hold a value before any IN_PROGRESS trip
                    // arrives. While a trip is ending, the whole update is skipped and the UI
                    // state stays as it was.
                    val isTripEnding = isTripEndingObservable.value!!
                    if (isTripEnding) {
                        return
                    }

                    // The Closed event is only emitted when the started flag is false; an
                    // already-started trip keeps its current events.
                    if (!viewModel.started.get()) {
                        viewModel._events.value = EventData.Closed
                    }

                    val currentTripState = trip.currentActiveState
                    // The when has no else, so these two branches cover every value of
                    // currentActiveState.
                    val newTripState: String = when (currentTripState) {
                        Trip.ActiveState.ACTIVE_JUST_STARTED -> {
                            val toDockText = resourcesProvider.resolveText(R.string.trip_to_dock)
                            toDockText
                        }

                        Trip.ActiveState.ACTIVE -> {
                            // Only a strictly positive cost is shown. For cost 0 the text is just
                            // the formatted duration; for a positive cost the result is the
                            // duration text, then ": ", then the cost formatted by
                            // currencyFormatter.
                            val priceText = if (trip.meteredCost > 0) priceMatrixFormatter.currencyFormatter.format(trip.meteredCost) else ""
                            val priceTextPart = if (priceText.isNotEmpty()) ": $priceText" else ""
                            val translationId = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.TRIP_RIDING_FOR_SOME_TIME)
                            resourcesProvider.formatText(arrayOf(DateFormats.formatDuration(resourcesProvider, trip.activeTripDurationSeconds, false)), translationId) + priceTextPart
                        }
                    }

                    // The UI state is assigned before unlockState becomes RESUMED and before
                    // setTripUiState is told the derived active state.
                    newTripUiState.value = viewModel.createUiState(newTripState, viewModel.getPriceDescription(trip), trip.vehicle)
                    viewModel.unlockState = TripPlaybackState.RESUMED
                    viewModel.setTripUiState(trip.id, "Derived: $currentTripState")
                }

                Trip.TripStatus.ON_HOLD -> {
                    // The !! requires _isLockUnlocking to hold a value. While an unlock is in
                    // progress the paused state is not shown, so the update is skipped.
                    val isUnlocking = isLockUnlockingObservable.value!!
                    if (isUnlocking) {

                        return
                    }

                    viewModel.started.get()
                    // Unlike the IN_PROGRESS branch, Closed is emitted here regardless of the
                    // started flag.
                    viewModel._events.value = EventData.Closed

                    val pausedRidingText = resourcesProvider.resolveText(R.string.trip_paused)
                    val translationId = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.TRIP_RIDING_FOR_SOME_TIME)
                    val rideParticipation = resourcesProvider.formatText(arrayOf(DateFormats.formatDuration(resourcesProvider, trip.activeTripDurationSeconds, false)), translationId)
                    val priceText = if (trip.meteredCost > 0) priceMatrixFormatter.currencyFormatter.format(trip.meteredCost) else ""
                    val priceTextPart = if (priceText.isNotEmpty()) ": $priceText" else ""
                    // The text is the paused string, then ". ", then the riding-duration text,
                    // then the same optional ": price" suffix used for IN_PROGRESS.
                    newTripUiState.value = viewModel.createUiState(
                        pausedRidingText + ". " + rideParticipation + priceTextPart,
                        viewModel.getPriceDescription(trip),
                        trip.vehicle
                    )
                    viewModel.unlockState = TripPlaybackState.PAUSED
                    viewModel.setTripUiState(trip.id, "Paused")
                }

                Trip.TripStatus.AWAITING_BOLT_LOCKED -> {
                    val tripId = trip.id
                    // A trip without a vehicle, or a vehicle without a lockVisual, falls back to
                    // UNKNOWN and so takes the else branch below.
                    val lockVisual: LockVisual = trip.vehicle?.lockVisual ?: LockVisual.UNKNOWN
                    val lockTheVehicleText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_LOCK_THE_VEHICLE)
                    val illustrationType: IllustrationType
                    val secondaryText: String?
                    viewModel.resetUnlockState(lockTheVehicleText)
                    // Each branch assigns both vals exactly once. Segway and ring locks get a
                    // matching illustration and hint; any other visual gets the unknown-lock
                    // illustration with an empty secondary text.
                    when (lockVisual) {
                        LockVisual.SEGWAY_BIKE -> {
                            illustrationType = IllustrationType.AWAITING_SEGWAY_LOCK_LOCKED
                            secondaryText = resourcesProvider.resolveText(R.string.unlock_Awaiting_segway_lock_locked)
                        }

                        LockVisual.RING_LOCK -> {
                            illustrationType = IllustrationType.AWAITING_RING_LOCK_LOCKED
                            secondaryText = resourcesProvider.resolveText(R.string.unlock_Awaiting_ring_lock_locked)
                        }

                        else -> {
                            illustrationType = IllustrationType.AWAITING_UNKNOWN_LOCK_LOCKED
                            secondaryText = ""
                        }
                    }
                    val awaitingSmartLockLockedMessage = "Awaiting smart lock locked"
                    viewModel.publishTripState(tripId, awaitingSmartLockLockedMessage,
                        OpenTripIllustrationScreenEvent(
                            TripIllustrationInfo(
                                illustrationType = illustrationType,
                                titleText = lockTheVehicleText,
                                secondaryText = secondaryText,
                                publishedMessage = awaitingSmartLockLockedMessage,
                                resetWasRequested = false
                                 )
                            )
                    )
                }

                Trip.TripStatus.AWAITING_UNLOCK_INTERACTION -> {
                    // A virtual dock gets Gestalt's press-and-hold text. A physical dock gets the
                    // dock number formatted into its go-to-dock text. Each path publishes its own
                    // dock-specific screen event through publishTripState.
                    val isStartingDockPhysical = trip.isStartingDockPhysical
                    if (!isStartingDockPhysical) {
                        val pressAndHoldUnlockText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                        viewModel.resetUnlockState(pressAndHoldUnlockText)
                        val publishedMessage = "Awaiting unlock interaction (virtual dock)"
                        viewModel.publishTripState(trip.id, publishedMessage, OpenTripVirtualDockActionScreenEvent(TripVirtualDockActionInfo(publishedMessage)))
                    } else {
                        val pressButtonAtDockText = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                        val unlockTipText = resourcesProvider.formatText(arrayOf(trip.startDockNumberText), pressButtonAtDockText)
                        viewModel.resetUnlockState(unlockTipText)
                        val publishedMessage = "Awaiting unlock interaction (physical dock)"
                        viewModel.publishTripState(trip.id, publishedMessage, OpenTripPhysicalDockActionScreenEvent(TripPhysicalDockActionInfo(publishedMessage)))
                    }
                }

                Trip.TripStatus.AWAITING_VEHICLE_UNLOCK -> {
                    val isStartingDockPhysical = trip.isStartingDockPhysical
                    if (!isStartingDockPhysical) {
                        // The virtual case names the vehicle by its description, while the
                        // physical case uses the start dock number, matching the dock-specific
                        // event it publishes.
                        val pickupVehicleText = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE)
                        val confirmUnlockText = resourcesProvider.formatText(arrayOf(trip.vehicleDescription), pickupVehicleText)
                        viewModel.resetUnlockState(confirmUnlockText)
                        val publishedMessage = "Awaiting vehicle unlock (virtual dock)"
                        viewModel.publishTripState(trip.id, publishedMessage, OpenTripVirtualDockActionScreenEvent(TripVirtualDockActionInfo(publishedMessage)))
                    } else {
                        val takeVehicleText = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK)
                        val confirmUnlockText = resourcesProvider.formatText(arrayOf(trip.startDockNumberText), takeVehicleText)
                        viewModel.resetUnlockState(confirmUnlockText)
                        val publishedMessage = "Awaiting vehicle unlock (physical dock)"
                        viewModel.publishTripState(trip.id, publishedMessage, OpenTripPhysicalDockActionScreenEvent(TripPhysicalDockActionInfo(publishedMessage)))
                    }
                }

                Trip.TripStatus.AWAITING_WAKE_EVENT -> {
                    val isStartingDockPhysical = trip.isStartingDockPhysical
                    // Shows the same texts as AWAITING_UNLOCK_INTERACTION, but uses different
                    // messages and publishes through publishIfChanged instead of publishTripState.
                    if (!isStartingDockPhysical) {
                        val pressAndHoldUnlockText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                        viewModel.resetUnlockState(pressAndHoldUnlockText)
                        val publishedMessage = "Awaiting wake event (virtual dock)"
                        viewModel.publishIfChanged(trip.id, publishedMessage, OpenTripVirtualDockActionScreenEvent(TripVirtualDockActionInfo(publishedMessage)))
                    } else {
                        val pressButtonAtDockText = viewModel.getGestalt().translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                        val unlockTipText = resourcesProvider.formatText(arrayOf(trip.startDockNumberText), pressButtonAtDockText)
                        viewModel.resetUnlockState(unlockTipText)
                        val publishedMessage = "Awaiting wake event (physical dock)"
                        viewModel.publishIfChanged(trip.id, publishedMessage, OpenTripPhysicalDockActionScreenEvent(TripPhysicalDockActionInfo(publishedMessage)))
                    }
                }

                // Always publishes the virtual-dock event; the starting dock type is not checked
                // here.
                Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME -> {
                    val tripId = trip.id
                    val pressAndHoldUnlockText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                    viewModel.resetUnlockState(pressAndHoldUnlockText)
                    val publishedMessage = "Awaiting wake on resume"
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripVirtualDockActionScreenEvent(TripVirtualDockActionInfo(publishedMessage)))
                }

                // The four jam states share one shape: a title resource, a tip formatted with no
                // arguments, and an illustration type chosen by lock kind (ring lock or dock) and
                // direction (unlocking or locking).
                Trip.TripStatus.BOLT_JAM_DURING_OPENING -> {
                    val tripId = trip.id
                    val initialTitleText = resourcesProvider.resolveText(R.string.unlock_jammed_ring_lock_title)
                    val initialTipText = resourcesProvider.formatText(emptyArray(), R.string.unlock_jammed_ring_lock)
                    viewModel.resetUnlockState(initialTitleText)
                    val publishedMessage = "Ring lock jammed (unlocking)"
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripIllustrationScreenEvent(TripIllustrationInfo(IllustrationType.RING_LOCK_UNLOCKING_JAMMED, initialTitleText, initialTipText, publishedMessage, false)))
                }

                Trip.TripStatus.BOLT_JAM_DURING_CLOSING -> {
                    val tripId = trip.id
                    val initialTitleText = resourcesProvider.resolveText(R.string.unlock_jammed_ring_lock_title)
                    val initialTipText = resourcesProvider.formatText(emptyArray(), R.string.unlock_jammed_ring_lock_smart)
                    viewModel.resetUnlockState(initialTitleText)
                    val publishedMessage = "Ring lock jammed (locking)"
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripIllustrationScreenEvent(TripIllustrationInfo(IllustrationType.RING_LOCK_LOCKING_JAMMED, initialTitleText, initialTipText, publishedMessage, false)))
                }

                Trip.TripStatus.REMOVED_JAMMED -> {
                    val tripId = trip.id
                    val initialTitleText = resourcesProvider.resolveText(R.string.unlock_jammed_dock_title)
                    val initialTipText = resourcesProvider.formatText(emptyArray(), R.string.unlock_jammed_dock)
                    viewModel.resetUnlockState(initialTitleText)
                    val publishedMessage = "Physical dock jammed (unlocking)"
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripIllustrationScreenEvent(TripIllustrationInfo(IllustrationType.DOCK_UNLOCKING_JAMMED, initialTitleText, initialTipText, publishedMessage, false)))
                }

                Trip.TripStatus.DOCKING_JAMMED -> {
                    val tripId = trip.id
                    val initialTitleText = resourcesProvider.resolveText(R.string.unlock_jammed_dock_smart_title)
                    val initialTipText = resourcesProvider.formatText(emptyArray(), R.string.unlock_jammed_dock_smart)
                    viewModel.resetUnlockState(initialTitleText)
                    val publishedMessage = "Physical dock jammed (locking)"
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripIllustrationScreenEvent(TripIllustrationInfo(IllustrationType.DOCK_LOCKING_JAMMED, initialTitleText, initialTipText, publishedMessage, false)))
                }

                Trip.TripStatus.CANCELLED -> {
                    val tripId = trip.id
                    // Both flags are cleared before publishing, so later IN_PROGRESS or ON_HOLD
                    // updates are no longer skipped by their early returns.
                    isTripEndingObservable.value = false
                    isLockUnlockingObservable.value = false
                    val tripCancelledTitleText = resourcesProvider.resolveText(R.string.trip_cancelled_title)
                    viewModel.resetUnlockState(tripCancelledTitleText)
                    viewModel.unlockState = TripPlaybackState.ENDED
                    // The secondary text depends only on resolveCancelReason(). The not-picked-up
                    // reason selects its own resource, and every other reason uses the generic
                    // cancelled text.
                    val tripCancelledSecondaryText = if (resolveCancelReason() == CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP)
                        resourcesProvider.formatText(arrayOf(), R.string.trip_cancelled_information_not_picked_up)
                    else
                        resourcesProvider.formatText(emptyArray(), R.string.trip_cancelled_information)
                    val publishedMessage = "Trip cancelled"
                    // This is the only status here that publishes with resetWasRequested set to
                    // true.
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripIllustrationScreenEvent(TripIllustrationInfo(IllustrationType.TRIP_CANCELLED, tripCancelledTitleText, tripCancelledSecondaryText, publishedMessage, true)))
                    // After publishing, a status poll is requested and tripStateObserver is
                    // launched in viewModelScope without waiting for it.
                    viewModel.pollTripStatus("Trip cancelled")
                    viewModel.viewModelScope.launch {
                        viewModel.tripStateObserver()
                    }
                }

                Trip.TripStatus.COMPLETED -> {
                    val tripId = trip.id
                    // Clears the same two LiveData objects as the CANCELLED branch, here through
                    // the view model fields directly rather than the locals.
                    viewModel._isEndingTrip.value = false
                    viewModel._isLockUnlocking.value = false
                    val tripCompletedText = viewModel.getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED)
                    viewModel.resetUnlockState(tripCompletedText)
                    viewModel.unlockState = TripPlaybackState.ENDED
                    val publishedMessage = "Trip completed successfully"
                    // Completion publishes a summary event carrying only the trip id, instead of
                    // an illustration event.
                    viewModel.publishIfChanged(tripId, publishedMessage, OpenTripSummaryScreenEvent(TripSummaryInfo(tripId)))
                    viewModel.pollTripStatus(publishedMessage)
                    viewModel.viewModelScope.launch {
                        viewModel.tripStateObserver()
                    }
                }

                Trip.TripStatus.UNKNOWN -> {
                    // UNKNOWN is logged as an error. Any status not listed falls to the empty else
                    // and is ignored without logging.
                    Timber.e("Trip status is UNKNOWN, not reacting to it in the app UI.")
                }

                else -> {}
            }
        } else {
            Timber.i("No active trip.")
        }
    }

    /**
     * Walks the list in order, and each SUCCEEDED or FAILED entry overwrites pendingPolls, so the
     * last finished entry decides the result. For example, [SUCCEEDED, RUNNING, FAILED] leaves
     * FAILURE. An empty list or one with no finished entries leaves pendingPolls unchanged.
     */
    fun onWorkInfosChanged(workInfoList: List<WorkInfo>) {
        for (workInfo in workInfoList) {
            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> viewModel.pendingPolls.value = OperationStatus.SUCCESS
                WorkInfo.State.FAILED -> viewModel.pendingPolls.value = OperationStatus.FAILURE
                else -> {}
            }
        }
    }
}
