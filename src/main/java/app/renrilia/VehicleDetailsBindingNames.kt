/*
 * Pure aliases: each getter returns another view-state property unchanged, so the binding and the
 * view states cannot disagree.
 */
package app.renrilia

// The view states' parts under the names the vehicle details binding reads.

val VehicleDetailsState.vehicleDescription: VehicleDescriptionViewState
    get() = description

/** The vehicle's name, shown under its number. */
val VehicleDescriptionViewState.description: String
    get() = subtitle

val VehicleDescriptionViewState.isDescriptionVisible: Boolean
    get() = isSubtitleVisible
