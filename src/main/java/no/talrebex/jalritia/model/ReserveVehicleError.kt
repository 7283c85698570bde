/*
 * Builds the error branch of ReserveVehicleResponse. The result's __typename picks which mapper
 * reads the matching fragment, and the RuntimeException that mapper returns is stored in error.
 */
package no.talrebex.jalritia.model

import app.graphql.ReserveVehicle
import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode

data class ReserveVehicleError(val error: RuntimeException) : ReserveVehicleResponse()  {
    companion object {
        fun fromRemote(response: ReserveVehicle): ReserveVehicleError {
            return ReserveVehicleError(
                error = when (response.__typename) {
                    "TripVehicleAvailabilityError" -> ReserveVehiclePlatformError.fromRemote(response.onTripVehicleAvailabilityError!!.availabilityErrorCode)
                    "ReservationLimitError" -> ReserveVehicleLimitError.fromRemote(response.onReservationLimitError!!)
                    "ReservationTimingError" -> ReserveVehicleTimingError.fromRemote(response.onReservationTimingError!!)
                    else -> {
                        // Unknown typenames are logged and mapped to a generic platform error
                        // instead of throwing.
                        Timber.w("Fallback reservation error type ${response.__typename} to generic.")
                        ReserveVehiclePlatformError(ServerErrorCode.ERR_GENERIC)
                    }
                }
            )
        }
    }
}
