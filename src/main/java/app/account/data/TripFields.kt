/*
 * Holds one trip's data: start and end times, docks and locations, vehicle, subscription, payment
 * document and rental details. Nullable fields may be absent, while id, freePeriodMins and
 * rentalDetails are always set.
 */
package app.account.data

import app.request.VehicleStatus
import java.util.Date

data class TripFields(
    val id: String,
    val startedAt: Date?,
    val startDock: StartDock?,
    val startLocation: StartLocation?,
    val vehicle: Vehicle2?,
    val subscription: Subscription2?,
    val freePeriodMins: Int,
    val endedAt: Date?,
    val endDock: EndDock?,
    val endLocation: EndLocation?,
    val paymentDocument: PaymentDocument2?,
    val userVehicleState: VehicleStatus?,
    val duration: Int?,
    val rentalDetails: RentalDetails2,
    val lastTripAdditionalMinutes: LastTripAdditionalMinutes?,
)
