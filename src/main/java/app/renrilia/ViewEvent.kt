package app.renrilia

import domain.TextWithFormat
import no.talrebex.jalritia.model.ReservationId

/**
 * One-off events of the vehicle details screen.
 */
abstract class ViewEvent

/** An error to show in a dialog. */
data class ErrorEvent(val text: TextWithFormat) : ViewEvent()

/** The trip started: the rider goes on with the map. */
object ContinueOnMap : ViewEvent()

/** The details screen closes. */
object Dismiss : ViewEvent()

/** The vehicle is reserved: the booking info opens. */
data class NavigateToBookingInfo(val reservationId: ReservationId) : ViewEvent()
