package app.renrilia

import domain.TextWithFormat

// The view states' parts under the names the vehicle details binding reads.

/** The info line under the buttons: the warning. */
val ActionsViewState.infoText: TextWithFormat
    get() = warningText

val ActionsViewState.isInfoVisible: Boolean
    get() = isWarningVisible

val ActionsViewState.isLoading: Boolean
    get() = isProgressVisible

val VehicleDetailsState.vehicleDescription: VehicleDescriptionViewState
    get() = description

/** The vehicle's name, shown under its number. */
val VehicleDescriptionViewState.description: String
    get() = subtitle

val VehicleDescriptionViewState.isDescriptionVisible: Boolean
    get() = isSubtitleVisible
