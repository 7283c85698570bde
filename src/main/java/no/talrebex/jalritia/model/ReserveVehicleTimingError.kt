/*
 * Maps a remote reservation-timing error into a RuntimeException that holds a ServerErrorCode and
 * the optional time when the cool-off ends. ReserveVehicleError calls fromRemote for
 * ReservationTimingError results.
 */
package no.talrebex.jalritia.model

import app.currency.toInstantWrapper
import kotlinx.datetime.Instant as Instant2
import app.graphql.OnReservationTimingError
import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_GENERIC
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD
import app.request.ReservationTimingErrorCode

data class ReserveVehicleTimingError(
    val errorCode: ServerErrorCode,
    val coolOffExpiresAt: Instant2?
) : RuntimeException() {
    companion object {
        internal fun fromRemote(timingError: OnReservationTimingError): ReserveVehicleTimingError {
            // Only RESERVATION_COOLOFF_PERIOD has a specific mapping; any other timing code is
            // logged and becomes ERR_GENERIC.
            val code = when (timingError.timingErrorCode) {
                ReservationTimingErrorCode.RESERVATION_COOLOFF_PERIOD -> {
                    ERR_RESERVATION_COOLOFF_PERIOD
                }
                else -> {
                    Timber.w("No mapping for ReservationTimingErrorCode ${timingError.timingErrorCode}, fallback to generic.")
                    ERR_GENERIC
                }
            }
            // A missing coolOffExpiresAt stays null through the safe call, so a cool-off code can
            // arrive with no expiry time.
            return ReserveVehicleTimingError(
                errorCode = code,
                coolOffExpiresAt = timingError.coolOffExpiresAt?.toInstantWrapper()
            )
        }
    }
}
