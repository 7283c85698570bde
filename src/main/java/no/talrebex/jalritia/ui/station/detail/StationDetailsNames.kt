/*
 * Extensions that give the station sheet's view model and state mapping the names they read. Each
 * one forwards to a single member of StationCheckViewModel, Station, SystemMetadataRepository,
 * PriceMatrixFormatter, StationOnWelbeBex, StationDetailsViewModel or UserRepository. None of them
 * keeps state, so every read reflects that member's current value. Only two carry logic:
 * getLocalisedName picks a singular plural text per category, and dockingResult translates the
 * extra-time action into a DockingCheck.
 */
package no.talrebex.jalritia.ui.station.detail

import app.area.SystemMetadataRepository
import app.graphql.ResourceTextResolver
import app.welbebex.ExtraTimeAction as StationExtraTimeAction
import app.welbebex.StationCheckViewModel
import app.welbebex.StationOnWelbeBex
import domain.PriceMatrixFormatter
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.VehicleCategory

// The names the station sheet's view model reads, over the members the station checks, the
// repositories and the model hold.

/** The checks of the selected station while on a trip. */
val StationCheckViewModel.onWelbeBex
    get() = stationOnWelbeBex

/** The station's name as the sheet shows it. */
val Station.name: String
    get() = title

/** The current system's metadata. */
val SystemMetadataRepository.currentSystem
    get() = system

/** Whether [product] has a trip price matrix for [vehicleCategory]. */
fun PriceMatrixFormatter.hasTripPriceMatrix(product: Product?, vehicleCategory: VehicleCategory): Boolean =
    PriceMatrixFormatter.hasTripPriceMatrix(product, vehicleCategory)

/** The category's name in the singular ("e-bike", "scooter"). */
fun VehicleCategory.getLocalisedName(resources: ResourceTextResolver): String = when (this) {
    // A count of 1 selects the singular form of each plural resource. BIKE, and any category not
    // listed, falls through to the bike text in the else branch.
    VehicleCategory.EBIKE -> resources.quantityText(R.plurals.availability_ebike, 1, false)
    VehicleCategory.EBIKE_WITH_CHILDSEAT -> resources.quantityText(R.plurals.availability_ebike_child_seat, 1, false)
    VehicleCategory.SCOOTER -> resources.quantityText(R.plurals.availability_scooter, 1, false)
    else -> resources.quantityText(R.plurals.availability_bike, 1, false)
}

// The docking checks of a trip at a station, under the names the sheet's state mapping reads.

val StationOnWelbeBex.tripInProgress: Boolean
    get() = isTripInProgress

/** Mocked trips may end anywhere. */
val StationOnWelbeBex.virtuallyDocked: Boolean
    get() = mockedTrips

val StationOnWelbeBex.stationAvailable: Boolean
    get() = isStationEnabled

val StationOnWelbeBex.virtualParkingSupported: Boolean
    get() = isVehicleVirtuallyCapable

val StationOnWelbeBex.locationKnown: Boolean
    get() = isUserLocationKnown

val StationOnWelbeBex.locationFresh: Boolean
    get() = isUserLocationFresh

val StationOnWelbeBex.locationAccurate: Boolean
    get() = isUserLocationAccurate

val StationOnWelbeBex.atStation: Boolean
    get() = isUserLocationWithinStationLockBounds

/** Operations manage the station's capacity: the vehicle is left there virtually. */
val StationOnWelbeBex.virtualDockingRequested: Boolean
    get() = operationsManagesCapacity

val StationOnWelbeBex.insideVirtualArea: Boolean
    get() = anyVirtualDocksAvailable

val StationOnWelbeBex.virtualOverflowAllowed: Boolean
    get() = isVirtualOverflowAllowed

/** The check of a station with no free dock for the vehicle: what extra time allows there. */
fun StationOnWelbeBex.dockingResult(): DockingCheck = when (getExtraTimeAction()) {
    // The when is an expression that covers all three actions and has no else. A new
    // ExtraTimeAction constant therefore stops this from compiling until it is mapped here.
    StationExtraTimeAction.NO_AVAILABLE_PARKING -> DockingCheck.NO_VIRTUAL_PARKING
    StationExtraTimeAction.REQUEST_EXTRA_TIME_NOT_ALLOWED -> DockingCheck.REQUEST_EXTRA_TIME_NOT_ALLOWED
    StationExtraTimeAction.REQUEST_EXTRA_TIME_ALLOWED -> DockingCheck.REQUEST_EXTRA_TIME_ALLOWED
}

/** When a stale location on a trip was last logged (milliseconds; 0 before the first time). */
val StationOnWelbeBex.Companion.lastStaleLocationLog
    get() = idCounter

/** The rider's developer switches: superpowers (debug details in errors). */
val StationDetailsViewModel.developerSettings: app.area.UserRepository
    get() = userRepository

/**
 * This is the call form of hasSuperpowers, reached through developerSettings.
 */
fun app.area.UserRepository.isSuperpowersEnabled(): Boolean = hasSuperpowers()
