/*
 * Wraps the code that says why a trip cannot end at a location.
 */
package app.account.data

import app.request.EndTripAtLocationErrorCode

data class OnTripStationAvailabilityError(
    val stationAvailabilityErrorCode: EndTripAtLocationErrorCode
)
