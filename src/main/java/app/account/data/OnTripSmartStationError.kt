/*
 * Wraps a smart-station error code reported while a trip is active.
 */
package app.account.data

import app.request.SmartStationErrorCode

data class OnTripSmartStationError(
    val smartStationErrorCode: SmartStationErrorCode
)
