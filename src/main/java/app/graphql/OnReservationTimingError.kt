/*
 * Holds a reservation timing error code and an optional cool-off expiry Date.
 */
package app.graphql

import app.request.ReservationTimingErrorCode
import java.util.Date

data class OnReservationTimingError(
  val timingErrorCode: ReservationTimingErrorCode,
  val coolOffExpiresAt: Date?,
)
