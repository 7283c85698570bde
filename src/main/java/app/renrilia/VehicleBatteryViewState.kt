/*
 * Battery and range display state, whose defaults leave everything hidden, empty and inactive.
 */
package app.renrilia

data class VehicleBatteryViewState(
    val batteryPercentageText: String? = null,
    val batteryDrawableLevel: Int? = null,
    val showBatteryInfo: Boolean = false,
    val rangeText: String = "",
    val showRange: Boolean = false,
    val isActive: Boolean = false
)
