package app.renrilia

/**
 * The vehicle details screen's arguments: the vehicle's source and the action to take.
 */
data class TripArguments(
    val source: VehicleSelectionSource,
    val tripAction: VehicleDetailsAction,
)
