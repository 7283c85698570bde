/*
 * Turns a response to ending a trip at a location into an error that wraps a UipPlatformError,
 * chosen by the response's typename. Station-availability errors have their code mapped, unknown
 * trip errors keep the server message, and any other typename becomes a generic error after a
 * warning log.
 */
package no.talrebex.jalritia.model

import app.graphql.EndTripAtLocation
import app.graphql.OnTripStationAvailabilityError
import timber.log.Timber
import app.request.TripStationAvailabilityErrorCode

data class EndTripAtLocationError(
    val serverError: UipPlatformError
) : EndTripAtLocationResponse() {
    companion object {
        fun fromRemote(response: EndTripAtLocation): EndTripAtLocationError {
            val serverError: UipPlatformError = when (response.__typename) {
                "TripStationAvailabilityError" -> {
                    // Calls the private overload below with the availability-error part. The !!
                    // throws if the typename says availability error but that part is null.
                    fromRemote(response.onTripStationAvailabilityError!!)
                }
                "TripUnknownError" -> {
                    // A null server message becomes "N/A".
                    UipPlatformError(response.onTripUnknownError!!.message ?: "N/A")
                }
                else -> {
                    Timber.w("Unknown EntTripAtLocation typename: ${response.__typename}, fallback to generic error.")
                    UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }

            return EndTripAtLocationError(serverError)
        }

        private fun fromRemote(availabilityError: OnTripStationAvailabilityError): UipPlatformError {
            return UipPlatformError(
                serverErrorCode = when (availabilityError.errorCode) {
                    TripStationAvailabilityErrorCode.ERR_DOCKGROUP_CLOSED -> UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
                    TripStationAvailabilityErrorCode.ERR_INVALID_DOCKGROUP -> UipPlatformError.ServerErrorCode.ERR_INVALID_DOCKGROUP
                    else -> {
                        Timber.w("No mapping for TripStationAvailabilityErrorCode ${availabilityError.errorCode} (end trip at location), fallback to generic.")
                        UipPlatformError.ServerErrorCode.ERR_GENERIC
                    }
                }
            )
        }
    }
}
