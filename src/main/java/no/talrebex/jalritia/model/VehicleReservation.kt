/*
 * Maps a remote reservation record into an immutable model, converting each timestamp to an
 * Instant and building the vehicle from the remote vehicle and location fields through
 * Vehicle.fromRemote.
 */
package no.talrebex.jalritia.model

import app.currency.toInstantWrapper
import kotlinx.datetime.Instant

data class VehicleReservation(
    val reservationId: ReservationId,
    val vehicle: Vehicle? = null,
    val stationId: String? = null,
    val createdAt: Instant,
    val expiresAt: Instant,
    val cancelledAt: Instant? = null,
    val completedAt: Instant? = null
) {
    /**
     * A reservation counts as ended once either a cancellation or a completion time is set;
     * passing expiresAt alone does not make it ended here.
     */
    val isEnded get() = (cancelledAt != null || completedAt != null)
    companion object {
        fun fromRemote(remote: app.account.data.VehicleReservationFields): VehicleReservation {
            return VehicleReservation(
                reservationId = ReservationId(remote.id),
                vehicle = remote.vehicle?.let { Vehicle.fromRemote(it.vehicleFields, it.locationFields) },
                stationId = remote.dockGroupId,
                createdAt = remote.createdAt.toInstantWrapper(),
                expiresAt = remote.expiresAt.toInstantWrapper(),
                cancelledAt = remote.cancelledAt?.toInstantWrapper(),
                completedAt = remote.completedAt?.toInstantWrapper()
            )
        }
    }
}
