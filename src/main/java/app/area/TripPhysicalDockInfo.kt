package app.area

import no.talrebex.jalritia.model.Trip

/**
 * Only the dock number is always present, while the station id and status may be null.
 */
data class TripPhysicalDockInfo(
    val startStationId: String?,
    val startDockNumber: String, // dock number in the real world
    val tripStatus: Trip.TripStatus?,

    )
