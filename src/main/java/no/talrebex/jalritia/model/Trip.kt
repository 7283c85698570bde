/*
 * Models one rental trip as an immutable value built from GraphQL trip fields. The two `from`
 * overloads both go through `mapFields`, which converts remote statuses through the nested
 * `TripStatus` mappers. Later updates such as `updateTripFromPartial` and `setLastKnownExtraTime`
 * return copies rather than mutating. Derived properties read the stored fields to decide fetch
 * type, active state and whether extra time can be requested, with extra-time checks applied in a
 * fixed priority order.
 */
package no.talrebex.jalritia.model

import app.account.data.TripFields
import app.currency.DateFormats
import app.graphql.Trip3
import timber.log.Timber
import app.request.DockType
import app.request.TripState
import app.request.VehicleStatus
import java.util.Date
import kotlin.math.max

data class Trip(
    val id: TripId = TripId(),
    val tripStatus: TripStatus? = null,
    val durationSeconds: Long? = null,
    val startedAt: Date? = null,
    val startDockNumber: String? = null,
    val isStartingDockPhysical: Boolean = false,
    val startStationId: String? = null,
    val startLocation: VehicleLocation? = null,
    val vehicle: Vehicle? = null,
    val productSubscribedToAtTripStart: Product? = null,
    val rentalDetails: RentalDetails = RentalDetails(),
    val freePeriodMins: Int? = null,
    val extraTimeSettings: ExtraTimeSettings = ExtraTimeSettings(),
    val lastKnownExtraTime: ExtraTime? = null,
    val endedAt: Date? = null,
    val endStationId: String? = null,
    val endLocation: VehicleLocation? = null,
    val paymentDocument: PaymentDocument? = null,
) {

    /**
     * Reads the duration from `rentalDetails`, not from the `durationSeconds` field;
     * `isExtraTimeAvailableNow` uses `durationSeconds` through a local variable that shadows this
     * name.
     */
    val activeTripDurationSeconds: Long
        get() = rentalDetails.durationInSeconds

    val meteredCost: Double
        get() = rentalDetails.cost

    /**
     * The cutoff is exclusive at 60 seconds, so 59 gives ACTIVE_JUST_STARTED and 60 gives ACTIVE.
     */
    val currentActiveState: ActiveState
        get() = if (activeTripDurationSeconds < 60) ActiveState.ACTIVE_JUST_STARTED else ActiveState.ACTIVE

    val vehicleDescription: String
        get() = vehicle?.description ?: ""

    /**
     * Falls back to `UNKNOWN_DOCK_NUMBER` when no start dock number was mapped.
     */
    val startDockNumberText: String
        get() = startDockNumber ?: UNKNOWN_DOCK_NUMBER

    /**
     * A partial fetch is chosen only for a non-ended, known status whose start point and vehicle
     * id are already present; otherwise a full fetch is needed.
     */
    val tripFetchType: TripFetchType
        get() =
            when (tripStatus) {
                // Ended, UNKNOWN and null statuses always need a full fetch, whatever data is
                // already present.
                TripStatus.CANCELLED, TripStatus.COMPLETED, TripStatus.UNKNOWN, null -> TripFetchType.FULL
                else -> if (hasEnoughInitialStateData()) TripFetchType.PARTIAL else TripFetchType.FULL
            }

    val isEnded: Boolean
        get() = tripStatus == TripStatus.COMPLETED || tripStatus == TripStatus.CANCELLED

    /**
     * A trip counts as a placeholder when its id value is empty; `nonActiveTripInstance` builds a
     * trip from all constructor defaults.
     */
    val isNonActivePlaceholder: Boolean
        get() = id.value.isEmpty()

    /** The trip is riding (not waiting for the vehicle, paused or ended). */
    val isInProgress: Boolean
        get() = tripStatus == TripStatus.IN_PROGRESS

    /** The trip's vehicle can end at a virtual station. */
    val isVirtuallyCapable: Boolean
        get() = vehicle?.isVirtuallyCapable ?: false

    /** Whether extra time can be requested now (see [isPossibleToRequestExtraTime]). */
    val extraTimeState: ExtraTimeState
        get() = isPossibleToRequestExtraTime

    /**
     * Needs either a start station id or a start location, and in both cases a non-null vehicle
     * id.
     */
    private fun hasEnoughInitialStateData(): Boolean {
        return (startStationId != null || startLocation != null) && vehicle?.id != null
    }

    /**
     * Derived by `currentActiveState` from the rental duration.
     */
    enum class ActiveState {
        ACTIVE_JUST_STARTED, ACTIVE
    }

    enum class EndState {
        ENDED_CANCELLED, ENDED
    }

    /**
     * Local trip status, filled from either a remote vehicle status or a remote trip state.
     */
    enum class TripStatus {
        AWAITING_WAKE_EVENT,
        AWAITING_INTERACTION_CONFIRMATION,
        AWAITING_UNLOCK_INTERACTION,
        AWAITING_VEHICLE_SELECTION,
        AWAITING_VEHICLE_UNLOCK,
        IN_PROGRESS,
        AWAITING_BOLT_LOCK_ARMED,
        AWAITING_BOLT_LOCKED,
        AWAITING_VEHICLE_RESUME,
        AWAITING_WAKE_EVENT_ON_RESUME,
        AWAITING_VEHICLE_SELF_LOCK,
        AWAITING_GEOPOSITION,
        BOLT_JAM_DURING_OPENING,
        BOLT_JAM_DURING_CLOSING,
        DOCKING_JAMMED,
        REMOVED_JAMMED,
        ON_HOLD,
        COMPLETED,
        CANCELLED,
        UNKNOWN;

        companion object {

            /**
             * Each listed vehicle status maps to exactly one trip status; null or any unlisted
             * value is logged as an error and becomes UNKNOWN.
             */
            fun fromRemoteUserVehicleState(vehicleStatus: VehicleStatus?): TripStatus {
                return when (vehicleStatus) {
                    VehicleStatus.awaiting_wake_event -> AWAITING_WAKE_EVENT
                    VehicleStatus.awaiting_interaction_confirmation -> AWAITING_INTERACTION_CONFIRMATION
                    VehicleStatus.awaiting_unlock_interaction -> AWAITING_UNLOCK_INTERACTION
                    VehicleStatus.awaiting_vehicle_selection -> AWAITING_VEHICLE_SELECTION
                    VehicleStatus.awaiting_vehicle_unlock -> AWAITING_VEHICLE_UNLOCK
                    VehicleStatus.on_trip -> IN_PROGRESS
                    VehicleStatus.awaiting_bolt_lock_armed -> AWAITING_BOLT_LOCK_ARMED
                    VehicleStatus.awaiting_bolt_locked -> AWAITING_BOLT_LOCKED
                    VehicleStatus.awaiting_resume_interaction -> AWAITING_VEHICLE_RESUME
                    VehicleStatus.awaiting_wake_event_on_resume -> AWAITING_WAKE_EVENT_ON_RESUME
                    VehicleStatus.awaiting_vehicle_self_lock -> AWAITING_VEHICLE_SELF_LOCK
                    VehicleStatus.awaiting_geoposition -> AWAITING_GEOPOSITION
                    // The closing and opening jam cases map to the matching BOLT_JAM constants,
                    // listed here in the reverse of the enum's order.
                    VehicleStatus.jammed_bolt_closing -> BOLT_JAM_DURING_CLOSING
                    VehicleStatus.jammed_bolt_opening -> BOLT_JAM_DURING_OPENING
                    VehicleStatus.jammed_docking -> DOCKING_JAMMED
                    VehicleStatus.jammed_removed -> REMOVED_JAMMED
                    VehicleStatus.on_hold -> ON_HOLD
                    VehicleStatus.completed -> COMPLETED
                    VehicleStatus.cancelled -> CANCELLED
                    else -> {
                        Timber.e(
                            "Unknown userVehicleState received from server. State received was: " +
                                    "$vehicleStatus"
                        )
                        UNKNOWN
                    }
                }
            }

            /**
             * Only five remote trip states are mapped; anything else becomes UNKNOWN without
             * logging, unlike the vehicle-status mapper.
             */
            fun fromRemoteTripState(tripState: TripState): TripStatus {
                return when (tripState) {
                    TripState.awaiting_vehicle_unlock -> AWAITING_VEHICLE_UNLOCK
                    TripState.ongoing -> IN_PROGRESS
                    TripState.on_hold -> ON_HOLD
                    TripState.completed -> COMPLETED
                    TripState.cancelled -> CANCELLED
                    else -> UNKNOWN
                }
            }

        }
    }

    companion object {

        const val UNKNOWN_DOCK_NUMBER = "?"

        /**
         * Both overloads share `mapFields`, so the mapping rules live in one place.
         */
        fun from(graphQlResponse: Trip3): Trip {
            return mapFields(graphQlResponse.tripFields)
        }

        fun from(tripFields: TripFields): Trip {
            return mapFields(tripFields)
        }

        /**
         * `rentalDetails` is read without a null check, while vehicle, docks, subscription and
         * payment document are optional and stay null when absent.
         */
        private fun mapFields(tripFields: TripFields): Trip {
            val rentalDetailsFields = tripFields.rentalDetails.rentalDetailsFields
            val vehicleFields = tripFields.vehicle?.vehicleFields
            return Trip(
                id = TripId(tripFields.id),
                tripStatus = TripStatus.fromRemoteUserVehicleState(tripFields.userVehicleState),
                durationSeconds = tripFields.duration?.toLong() ?: 0,
                startedAt = tripFields.startedAt,
                startDockNumber = tripFields.startDock?.number?.toString(),
                isStartingDockPhysical = tripFields.startDock?.type == DockType.physical,
                startStationId = tripFields.startDock?.dockGroup?.id,
                startLocation = VehicleLocation.fromStartLocation(tripFields.startLocation),
                vehicle = vehicleFields?.let { Vehicle.fromRemote(it) },
                productSubscribedToAtTripStart = tripFields.subscription?.product?.productFields?.let { Product.from(it) },
                rentalDetails = RentalDetails.fromRemote(rentalDetailsFields),
                freePeriodMins = tripFields.freePeriodMins,
                extraTimeSettings = ExtraTimeSettings.fromRemote(rentalDetailsFields.tripAdditionalMinutesSettings),
                lastKnownExtraTime = ExtraTime.fromRemote(tripFields.lastTripAdditionalMinutes),
                endedAt = tripFields.endedAt,
                endStationId = tripFields.endDock?.dockGroup?.id,
                endLocation = VehicleLocation.fromEndLocation(tripFields.endLocation),
                paymentDocument = tripFields.paymentDocument
                    ?.let { PaymentDocument.fromRemote(it) }
            )
        }

        /**
         * Gives a trip built entirely from the constructor defaults, which callers can treat as
         * the "no active trip" value.
         */
        fun nonActiveTripInstance(): Trip = Trip()
    }

    /**
     * Returns a copy, so callers must keep the result.
     */
    fun setLastKnownExtraTime(time: ExtraTime?): Trip = copy(lastKnownExtraTime = time)

    /**
     * A partial update is applied only when its id matches; a mismatched partial is logged and the
     * same instance is returned unchanged.
     */
    fun updateTripFromPartial(partialTrip: PartialTrip): Trip {
        if (id != partialTrip.id) {
            Timber.w("Partial id for wrong trip: current - $id, partial - ${partialTrip.id}")
            return this
        }
        // Only status, duration, vehicle battery and rental details are refreshed. A null vehicle
        // stays null, so no vehicle is created from partial data.
        return copy(
            tripStatus = partialTrip.tripStatus,
            durationSeconds = partialTrip.durationInSeconds,
            vehicle = vehicle?.copy(batteryCharge = partialTrip.vehicleBatteryCharge),
            rentalDetails = partialTrip.rentalDetails
        )
    }

    /**
     * The checks run in order and the first match wins. For example, a disabled feature reports
     * FEATURE_DISABLED even while extra time is active.
     */
    val isPossibleToRequestExtraTime: ExtraTimeState
        get() {
            return when {
                !isExtraTimeFeatureEnabled() -> ExtraTimeState.FEATURE_DISABLED
                isExtraTimeActive(lastKnownExtraTime) -> ExtraTimeState.ALREADY_ACTIVE
                isExtraTimeMaxAttemptReached() -> ExtraTimeState.MAX_ATTEMPTS_REACHED
                !isExtraTimeAvailableNow() -> ExtraTimeState.AVAILABLE_LATER
                else -> ExtraTimeState.REQUEST_ALLOWED
            }
        }

    private fun isExtraTimeFeatureEnabled(): Boolean = extraTimeSettings.isFeatureEnabled

    /**
     * A limit of 0 means there is no cap. With a limit of 3, a count of 3 or more means the limit
     * is reached.
     */
    private fun isExtraTimeMaxAttemptReached(): Boolean {
        val maxLimit = extraTimeSettings.maxTripExtraTimePeriodCount
        return if (maxLimit == 0) false else rentalDetails.extraTimePeriodCount >= maxLimit
    }

    /**
     * Extra time counts as active while `DateFormats.timeUntil` of its expiry is still positive.
     */
    private fun isExtraTimeActive(time: ExtraTime?): Boolean {
        return DateFormats.timeUntil(time?.expiresAt) > 0L
    }

    private fun isExtraTimeAvailableNow(): Boolean {
        // This local shadows the property of the same name and reads `durationSeconds`, with null
        // treated as 0.
        val activeTripDurationSeconds = durationSeconds ?: 0L
        // Despite its name, `freePeriodSeconds` holds `freePeriodMins`, a count of minutes, with
        // null treated as 0.
        val freePeriodSeconds = freePeriodMins ?: 0
        val timeToExtraFeatureMinutes = extraTimeSettings.timeToRequestExtraTimeInMinutes

        // If the free period is shorter than the lead time, the request is never available. For
        // example, a 5-minute free period with a 10-minute lead time returns false.
        if (freePeriodSeconds < timeToExtraFeatureMinutes) {
            return false
        }

        // The threshold is (free minutes − lead minutes) × 60 seconds. For example, 30 and 10 give
        // 1200, so a request becomes available once the duration exceeds 1200 seconds.
        return activeTripDurationSeconds > 60 * max(freePeriodSeconds - timeToExtraFeatureMinutes, 0)
    }

    /**
     * Only logs output. The limit is -1 when there is no product or no price-matrix limit, and
     * that -1 is still passed to `plusMinutes`.
     */
    fun logExpiryTime(vehicleCategory: VehicleCategory) {
        val tripDurationLimit = productSubscribedToAtTripStart?.getPriceMatrixTripDurationLimitInMin(vehicleCategory) ?: -1
        Timber.d("Defined trip duration limit: $tripDurationLimit min")
        val timeText = DateFormats.plusMinutes(tripDurationLimit, startedAt)
        Timber.d("Trip expiresAt $timeText")
    }

    /**
     * True only when exactly one attempt remains. For example, a limit of 3 and a count of 2 give
     * true, and a limit of 0 always gives false.
     */
    val isExtraTimeLastAttempt: Boolean
        get() {
            val maxLimit = extraTimeSettings.maxTripExtraTimePeriodCount
            return if (maxLimit == 0) false else rentalDetails.extraTimePeriodCount == (maxLimit - 1)
        }

}
