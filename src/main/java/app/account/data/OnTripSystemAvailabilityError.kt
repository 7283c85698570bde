/*
 * Wraps a system-availability error code reported while a trip is active.
 */
package app.account.data

import app.request.SystemAvailabilityErrorCode

data class OnTripSystemAvailabilityError(
    val systemAvailabilityErrorCode: SystemAvailabilityErrorCode
)
