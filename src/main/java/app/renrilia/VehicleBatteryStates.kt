/*
 * Builds one battery view state from a vehicle; VehicleBatteryStates and
 * VehicleBatteryViewStateStateMapper both just call toBatteryState.
 */
package app.renrilia

import no.talrebex.jalritia.model.Vehicle

/**
 * A vehicle's battery view state: charge as text and as a clip level (0..10000), range when known.
 * Vehicles without a battery charge show no battery info.
 */
fun Vehicle.toBatteryState(isActive: Boolean): VehicleBatteryViewState {
    val charge = batteryCharge
    val range = currentRange
    // E.g. charge 57 gives "57%" and level 5700, and charge 130 gives "130%" but level 10000; a
    // null range gives empty text and showRange false, and isActive passes through unchanged.
    return VehicleBatteryViewState(
        batteryPercentageText = charge?.let { "$it%" },
        batteryDrawableLevel = charge?.let { it.coerceIn(0, 100) * 100 },
        showBatteryInfo = charge != null,
        rangeText = range?.let { "$it km" } ?: "",
        showRange = range != null,
        isActive = isActive,
    )
}

/** The name the station sheet uses for [toBatteryState]. */
object VehicleBatteryStates {
    fun from(vehicle: Vehicle, isActive: Boolean): VehicleBatteryViewState = vehicle.toBatteryState(isActive)
}

/** The name the vehicle sheet uses for [toBatteryState]. */
object VehicleBatteryViewStateStateMapper {
    fun mapToVehicleBatteryViewState(vehicle: Vehicle, isActive: Boolean): VehicleBatteryViewState =
        vehicle.toBatteryState(isActive)
}
