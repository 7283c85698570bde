/*
 * Holds what the active-trip banner shows: title, subtitle, vehicle description and battery, and
 * extra-time text, each gated by flags. By default the banner, subtitle, vehicle info and extra
 * time are hidden.
 */
package app.trip

import app.renrilia.VehicleBatteryViewState
import app.renrilia.VehicleDescriptionViewState

data class ActiveTripBannerViewState(
    val isBannerVisible: Boolean = false,
    val title: String = "",
    val isTitleVisible: Boolean = true,
    val isTitleEnabled: Boolean = true,
    val subtitle: String = "",
    val isSubtitleVisible: Boolean = false,
    val isSubtitleEnabled: Boolean = true,
    val isVehicleInfoVisible: Boolean = false,
    val vehicleDescriptionViewState: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    val vehicleBatteryViewState: VehicleBatteryViewState = VehicleBatteryViewState(),
    val extraTimeLeftText: String = "",
    val isExtraTimeVisible: Boolean = false
)
