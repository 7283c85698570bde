/*
 * A reservation record with a required id, creation time and expiry time; the vehicle, dock group
 * and end times are optional.
 */
package app.account.data

import java.util.Date

data class VehicleReservationFields(
    val id: String,
    val vehicle: VehicleRef?,
    val dockGroupId: String?,
    val createdAt: Date,
    val expiresAt: Date,
    val cancelledAt: Date?,
    val completedAt: Date?
)
