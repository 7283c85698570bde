package app.renrilia

/**
 * What the vehicle views show of one vehicle: its description row and its battery. The defaults
 * show nothing.
 */
data class VehicleDetailsState(
    val description: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    val battery: VehicleBatteryViewState = VehicleBatteryViewState(),
)

/** The state as the vehicle details view model names its parts ([vehicle] is the description). */
fun VehicleDetailsState(
    vehicle: VehicleDescriptionViewState,
    battery: VehicleBatteryViewState,
): VehicleDetailsState = VehicleDetailsState(description = vehicle, battery = battery)

/**
 * The description as the vehicle details view model names its parts: [icon], the vehicle
 * [number] as title, its [name] as subtitle; the full-size details screen shows it active.
 */
fun VehicleDescriptionViewState(
    icon: Int,
    number: String,
    name: String,
    isNameVisible: Boolean,
    isFullSize: Boolean,
): VehicleDescriptionViewState = VehicleDescriptionViewState(icon, number, name, isNameVisible, isFullSize)
