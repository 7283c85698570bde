/*
 * Lets the trip view model build and copy banner, button, action and vehicle-row view states with
 * its own parameter names; each factory or copy overload forwards to the real constructor or copy
 * under the view state's field names. Parameters left out take neutral defaults such as empty
 * text, false flags and default nested states, so ActiveTripBannerViewState(isVisible = true)
 * gives a visible banner with an empty title and no subtitle or vehicle row. The button factory
 * passes its values by position, so its argument order must match the constructor's. In the banner
 * copy, shouldShowTripInformation defaults to shouldShowTripSubtitle and alone sets the subtitle:
 * copy(shouldShowTripSubtitle = true) shows the subtitle, but adding shouldShowTripInformation =
 * false hides it.
 */
package app.trip

import app.renrilia.VehicleBatteryViewState
import app.renrilia.VehicleDescriptionViewState
import domain.TextWithFormat
import no.talrebex.jalritia.model.PriceMatrixLine

/*
 * The first parameter of each factory has no default and another place than in the constructor,
 * so that calls without a name keep reaching the constructor.
 * TripViewModel builds the banner, button and action states under the names of its own state
 * machine; these map those names onto the fields of the view-state classes.
 */

fun ActiveTripBannerViewState(
    isVisible: Boolean,
    title: String = "",
    subTitle: String = "",
    shouldShowTripSubtitle: Boolean = false,
    shouldShowVehicleDescription: Boolean = false,
    vehicleDescription: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    batteryState: VehicleBatteryViewState = VehicleBatteryViewState()
): ActiveTripBannerViewState = ActiveTripBannerViewState(
    isBannerVisible = isVisible,
    title = title,
    subtitle = subTitle,
    isSubtitleVisible = shouldShowTripSubtitle,
    isVehicleInfoVisible = shouldShowVehicleDescription,
    vehicleDescriptionViewState = vehicleDescription,
    vehicleBatteryViewState = batteryState
)

/**
 * The trip information is the subtitle row, the trip details the vehicle row.
 */
fun ActiveTripBannerViewState.copy(
    isVisible: Boolean = isBannerVisible,
    title: String = this.title,
    shouldShowTripSubtitle: Boolean = isSubtitleVisible,
    shouldShowTripInformation: Boolean = shouldShowTripSubtitle,
    shouldShowTripDetails: Boolean = isVehicleInfoVisible,
    extraTimeInfo: String = extraTimeLeftText,
    shouldDisplayExtraTime: Boolean = isExtraTimeVisible
): ActiveTripBannerViewState = copy(
    isBannerVisible = isVisible,
    title = title,
    isSubtitleVisible = shouldShowTripInformation,
    isVehicleInfoVisible = shouldShowTripDetails,
    extraTimeLeftText = extraTimeInfo,
    isExtraTimeVisible = shouldDisplayExtraTime
)

/**
 * The segmented button is the secondary action button.
 */
fun TripActionButtonsViewState(
    shouldShowSegmentedButton: Boolean,
    tripPrimaryActionButtonText: TextWithFormat = TextWithFormat(),
    isTripPrimaryActionButtonVisible: Boolean = false,
    isTripPrimaryActionButtonEnabled: Boolean = false,
    isTripActionProgressVisible: Boolean = false,
    segmentedButtonText: TextWithFormat = TextWithFormat(),
    isSegmentedButtonEnabled: Boolean = false
): TripActionButtonsViewState = TripActionButtonsViewState(
    tripPrimaryActionButtonText,
    isTripPrimaryActionButtonVisible,
    isTripPrimaryActionButtonEnabled,
    isTripActionProgressVisible,
    segmentedButtonText,
    shouldShowSegmentedButton,
    isSegmentedButtonEnabled
)

/**
 * Only the secondary button's three fields are renamed here; every primary button field and the
 * progress flag keep their current values, because the member copy receives just these three
 * arguments.
 */
fun TripActionButtonsViewState.copy(
    segmentedButtonText: TextWithFormat = tripSecondaryActionButtonText,
    shouldShowSegmentedButton: Boolean = isTripSecondaryActionButtonVisible,
    isSegmentedButtonEnabled: Boolean = isTripSecondaryActionButtonEnabled
): TripActionButtonsViewState = copy(
    tripSecondaryActionButtonText = segmentedButtonText,
    isTripSecondaryActionButtonVisible = shouldShowSegmentedButton,
    isTripSecondaryActionButtonEnabled = isSegmentedButtonEnabled
)

/**
 * A paused trip shows only the unlock (resume) button.
 */
fun ActiveTripActionsState(showUnlockButton: Boolean = false): ActiveTripActionsState =
    ActiveTripActionsState(showUnlockButton, false, false, false, false)

/**
 * These getters only rename fields and hold no state of their own, so each reads whatever the
 * underlying flag currently holds.
 */
val ActiveTripActionsState.showUnlockButton: Boolean get() = isPausedAlready
val ActiveTripActionsState.canPauseTrip: Boolean get() = isPauseFunctionVisible
val ActiveTripActionsState.isPauseTripEnabled: Boolean get() = isPauseFunctionEnabled
val ActiveTripActionsState.canEndFreeFloating: Boolean get() = isEndTripOutsideStationsFunctionVisible
val ActiveTripActionsState.isEndFreeFloatingEnabled: Boolean get() = isEndTripOutsideStationsFunctionEnabled

/**
 * The banner's vehicle row: the vehicle number as title, its custom name as the subtitle shown
 * when [isCustomName].
 */
fun VehicleDescriptionViewState(
    vehicleIcon: Int,
    vehicleId: String = "",
    vehicleName: String = "",
    isCustomName: Boolean = false,
    areEnabled: Boolean = false
): VehicleDescriptionViewState = VehicleDescriptionViewState(
    iconResId = vehicleIcon,
    title = vehicleId,
    subtitle = vehicleName,
    isSubtitleVisible = isCustomName,
    isActive = areEnabled
)

/** The text of a price line (what the price is for). */
val PriceMatrixLine.itemInfoText: String get() = text
