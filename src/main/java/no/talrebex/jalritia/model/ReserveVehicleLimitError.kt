/*
 * Maps a remote reservation-limit error into a RuntimeException that carries a ServerErrorCode and
 * the server's maximum reservation count. ReserveVehicleError calls fromRemote when the result's
 * typename is ReservationLimitError.
 */
package no.talrebex.jalritia.model

import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_GENERIC
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION
import app.request.ReservationLimitErrorCode

data class ReserveVehicleLimitError(
    val errorCode: ServerErrorCode,
    val maxReservationsCount: Int?
) : RuntimeException() {
    companion object {
        /**
         * The limit code picks the ServerErrorCode, and maxReservationCount is passed through
         * unchanged, null included.
         */
        internal fun fromRemote(limitError: OnReservationLimitError): ReserveVehicleLimitError {
            val code = when (limitError.limitErrorCode) {
                ReservationLimitErrorCode.RESERVATIONS_DAILY_LIMIT -> {
                    ERR_RESERVATIONS_DAILY_LIMIT
                }
                ReservationLimitErrorCode.USER_ALREADY_HAS_RESERVATION -> {
                    ERR_USER_ALREADY_HAS_RESERVATION
                }
                else -> {
                    // Any other limit code is logged and becomes ERR_GENERIC, so
                    // maxReservationsCount can still be set alongside a generic code.
                    Timber.w("No mapping for ReservationLimitErrorCode ${limitError.limitErrorCode}, fallback to generic.")
                    ERR_GENERIC
                }
            }
            return ReserveVehicleLimitError(
                errorCode = code,
                maxReservationsCount = limitError.maxReservationCount
            )
        }
    }
}

/**
 * This file-private alias lets the fragment type be named briefly here without exposing the name
 * to the rest of the package.
 */
private typealias OnReservationLimitError = app.graphql.OnReservationLimitError
