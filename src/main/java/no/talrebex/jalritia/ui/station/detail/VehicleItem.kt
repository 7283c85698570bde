package no.talrebex.jalritia.ui.station.detail

/**
 * A vehicle row at the station.
 */
data class VehicleItem(
    val id: String,
    val description: VehicleItemState,
    val status: VehicleStatus,
)
