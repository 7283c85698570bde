/*
 * Serializable snapshot of one trip, holding its start dock, station and vehicle, then its
 * product, free period, rental and extra-time data, its end and payment, plus a nested status
 * enum. Because every field has a default, a trip decodes even with all fields absent, and its id
 * then falls back to an empty string.
 */
package app.entities

import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class TripEntity(
    val id: TripIdEntity = TripIdEntity(""),
    val status: TripStatusEntity? = null,
    val startedAt: Instant? = null,
    val startDockNumber: String? = null,
    val isStartingDockPhysical: Boolean = false,
    val startStationId: StationIdEntity? = null,
    val startLocation: VehicleLocationEntity? = null,
    val vehicle: VehicleEntity? = null,
    val productForTrip: ProductEntity? = null,
    val freePeriod: Duration = Duration.ZERO,
    val rentalDetails: RentalDetailsEntity = RentalDetailsEntity(),
    val extraTimeSettings: ExtraTimeSettingsEntity = ExtraTimeSettingsEntity(),
    val lastKnownExtraTime: ExtraTimeEntity? = null,
    val endedAt: Instant? = null,
    val endStationId: StationIdEntity? = null,
    val endLocation: VehicleLocationEntity? = null,
    val paymentDocument: SealedStationEntity? = null
) {

    /**
     * kotlinx.serialization encodes these constants by name, while the status mapping reads them
     * by ordinal, so renaming or reordering any constant breaks one or the other.
     */
    enum class TripStatusEntity {
        NEW,

        PROCESSING,

        STARTED,

        ABANDONED,

        INUSEANDBILLING,

        INUSEANDWAITINGPAYMENTINFO,

        TRIPIDILLEGALVALUE,

        BIKELOCKNETWORKUNREACHABLE,

        BIKELOCKNOTLOCKED,
        BIKELOCKING,
        BIKEUNLOCKINGANDDIDNOTLOCK,

        FORBIDDENPANIC,

        PLANNED,

        FINISHED,

        FINISHEDPREDICTED,

        // The statuses TripRepository.mapToTripStatus reads at ordinals 15 to 19.
        DOCKING_JAMMED,
        REMOVED_JAMMED,
        ON_HOLD,
        COMPLETED,
        CANCELLED,
    }
}
