/*
 * Holds a reservation limit error code and an optional maximum reservation count.
 */
package app.graphql

import app.request.ReservationLimitErrorCode

data class OnReservationLimitError(
  val limitErrorCode: ReservationLimitErrorCode,
  val maxReservationCount: Int?,
)
