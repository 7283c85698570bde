/*
 * Serializable reservation record in which reservationId, createdAt and expiresAt must be
 * supplied, while vehicle, stationId, cancelledAt and completedAt default to null.
 */
package app.entities

import datetime.Instant2
import kotlinx.serialization.Serializable

@Serializable
data class VehicleReservationEntity(
        val reservationId: ReservationIdEntity,
        val vehicle: VehicleEntity? = null,
        val stationId: String? = null,
        val createdAt: Instant2,
        val expiresAt: Instant2,
        val cancelledAt: Instant2? = null,
        val completedAt: Instant2? = null,
) {}
