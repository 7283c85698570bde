package app.trip

/**
 * Describes information about which station the user is starting a trip from.
 *
 * @param stationId The id of the selected station.
 */
data class TripStartingInfo(
    val stationId: String?,
    val tag: String = "Trip starting"
)
