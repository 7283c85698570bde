package no.talrebex.jalritia.ui.station.detail

import app.renrilia.VehicleBatteryViewState
import app.renrilia.VehicleDescriptionViewState

/**
 * What a vehicle row shows: its description and battery.
 */
data class VehicleItemState(
    val descriptionViewState: VehicleDescriptionViewState,
    val batteryViewState: VehicleBatteryViewState?,
)
