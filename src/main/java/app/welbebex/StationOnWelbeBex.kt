/*
 * Holds a snapshot of the conditions for ending a trip at the selected station, as built by the
 * station check view model. It also turns its extra time state into the action the user may take.
 */
package app.welbebex

import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.StationType
import java.util.concurrent.atomic.AtomicLong

data class StationOnWelbeBex(
    val isTripInProgress: Boolean = false,
    val mockedTrips: Boolean = false,
    val isStationEnabled: Boolean = false,
    val stationType: StationType = StationType.UNKNOWN,
    val isVehicleVirtuallyCapable: Boolean = false,
    val isUserLocationKnown: Boolean = false,
    val isUserLocationFresh: Boolean = false,
    val locationTimestamp: Long = 0L,
    val isUserLocationAccurate: Boolean = false,
    val isUserLocationWithinStationLockBounds: Boolean = false,
    val anyParkingDocksAvailable: Boolean = false,
    val operationsManagesCapacity: Boolean = false,
    val extraTimeState: ExtraTimeState = ExtraTimeState.FEATURE_DISABLED,
    val anyVirtualDocksAvailable: Boolean = false,
    val anyPhysicalDocksAvailable: Boolean = false,
    val isVirtualOverflowAllowed: Boolean = false,
) {
    /**
     * Collapses the extra time states into three actions. Both no-dock states give
     * NO_AVAILABLE_PARKING. The station-level ALLOWED and the trip-level REQUEST_ALLOWED both
     * permit a request. Every other state falls through else to not allowed.
     */
    fun getExtraTimeAction(): ExtraTimeAction = when (extraTimeState) {
        ExtraTimeState.ALLOWED_BUT_NO_PHYSICAL_DOCKS_AVAILABLE,
        ExtraTimeState.ALLOWED_AND_VIRTUAL_PARKING_ALLOWED_BUT_NO_DOCKS_AVAILABLE ->
            ExtraTimeAction.NO_AVAILABLE_PARKING
        ExtraTimeState.FEATURE_DISABLED,
        ExtraTimeState.STATION_NOT_ALLOWED ->
            ExtraTimeAction.REQUEST_EXTRA_TIME_NOT_ALLOWED
        ExtraTimeState.ALLOWED -> ExtraTimeAction.REQUEST_EXTRA_TIME_ALLOWED
        // The trip's own states: extra time may be requested now, or not (already active,
        // attempts used, later).
        ExtraTimeState.REQUEST_ALLOWED -> ExtraTimeAction.REQUEST_EXTRA_TIME_ALLOWED
        else -> ExtraTimeAction.REQUEST_EXTRA_TIME_NOT_ALLOWED
    }

    companion object {
        val idCounter = AtomicLong(0L)
    }
}
