/*
 * View event carrying the id of the station where an unlock started.
 */
package app.renrilia

data class VehicleUnlockStartedAtStationEvent(
    val stationId: String,
) : ViewEvent()
