package no.talrebex.jalritia.ui.triphistory

import app.renrilia.VehicleDescriptionViewState
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PersonalSummary
import no.talrebex.jalritia.model.VehicleCategory

/** The icon of a trip's vehicle in the trip history: the vehicle drawable. */
val VehicleCategory.icon: Int
    get() = R.drawable.vehicle_bike

/** The summary's visited-stations count under the name the trip history reads. */
val PersonalSummary.stationsVisitedCount: Int
    get() = stationsVisited

/** The vehicle line of a trip row: number as title, the custom name as subtitle when shown. */
fun VehicleDescriptionViewState(
    icon: Int,
    number: String,
    name: String,
    isNameVisible: Boolean,
    isNumberVisible: Boolean
): VehicleDescriptionViewState = VehicleDescriptionViewState(
    iconResId = icon,
    title = if (isNumberVisible) number else "",
    subtitle = name,
    isSubtitleVisible = isNameVisible
)
