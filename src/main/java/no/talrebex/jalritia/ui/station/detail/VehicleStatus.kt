package no.talrebex.jalritia.ui.station.detail

/**
 * What a vehicle row at the station offers.
 */
enum class VehicleStatus {
    INFO,
    UNAVAILABLE,
    RESERVATION,
    UNLOCK,
}
