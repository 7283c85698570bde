/*
 * Gives the map view model readable names over the server toggles, the rider model and the station
 * unlock checks. Each name is a getter that reads one member on every access. The toggle getters
 * take a nullable receiver and fall back to false, so missing toggles hide the feature; with
 * toggles null, isRentalFlowEnabled is false. rentedVehicleId is the reserved vehicle's id only
 * while the reservation has not ended. No reservation, an ended one, or one without a vehicle
 * gives null.
 */
package no.talrebex.jalritia.ui.map

import app.welbebex.StationCheckViewModel
import app.welbebex.StationPreWelbeBex
import app.welbebex.UserStatusViewModel
import no.talrebex.jalritia.model.ServerFeatureToggles
import no.talrebex.jalritia.model.User

// The names the map view model reads, over the members the toggles, the checks and the model hold.

/** Free-floating vehicles can be rented (the vehicle button shows). */
val ServerFeatureToggles?.isRentalFlowEnabled: Boolean
    get() = this?.freeFloatingEnabled ?: false

/** The system boundary shows (the return overlay). */
val ServerFeatureToggles?.isReturnFlowEnabled: Boolean
    get() = this?.showSystemBoundaryEnabled ?: false

/** The standalone QR scan starts unlocking (the action button shows). */
val ServerFeatureToggles?.isUnlockFlowEnabled: Boolean
    get() = this?.standaloneQrCodeScanEnabled ?: false

/** The vehicle the rider holds (reserved), highlighted on the map. */
val User.rentedVehicleId: String?
    get() = vehicleReservation?.takeIf { !it.isEnded }?.vehicle?.id

/** The unlock checks of the selected station, shown to superpower riders. */
val StationCheckViewModel.diagnostics
    get() = preWelbeBex

/** The rider's session checks away from any station. */
val UserStatusViewModel.sessionEvent
    get() = tripStatus

// The unlock checks under the names of the diagnostics text.

val StationPreWelbeBex.stationName: String get() = stationBrief
/**
 * Each getter returns its member as it is, with no inversion: dataValid is exactly isDefined.
 */
val StationPreWelbeBex.dataValid: Boolean get() = isDefined
val StationPreWelbeBex.ridingAlready: Boolean get() = isRiding
val StationPreWelbeBex.stationEnabled: Boolean get() = isStationEnabled
val StationPreWelbeBex.inSeason: Boolean get() = isSystemInSeason
val StationPreWelbeBex.withinOpeningHours: Boolean get() = isSystemInOpeningHours
val StationPreWelbeBex.hasSubscription: Boolean get() = userHasSubscription
val StationPreWelbeBex.hasRequiredPaymentMethod: Boolean get() = userHasRequiredPaymentMethod
/**
 * hasExpiredPaymentMethod reads userHasToUpdateExpiredPaymentMethod; it is not a separate expiry
 * check.
 */
val StationPreWelbeBex.hasExpiredPaymentMethod: Boolean get() = userHasToUpdateExpiredPaymentMethod
val StationPreWelbeBex.suspendingDebtor: Boolean get() = isSystemSuspendingDebtor
val StationPreWelbeBex.hasUnpaidOrders: Boolean get() = userHasUnpaidOrders
val StationPreWelbeBex.hasUnpaidInvoices: Boolean get() = userHasUnpaidInvoices
val StationPreWelbeBex.isWalletBalanceLow: Boolean get() = isUserWalletBalanceLow
val StationPreWelbeBex.isBlocked: Boolean get() = isUserBlocked
val StationPreWelbeBex.isLocationKnown: Boolean get() = isUserLocationKnown
val StationPreWelbeBex.isLocationFresh: Boolean get() = isUserLocationFresh
val StationPreWelbeBex.isLocationAccurate: Boolean get() = isUserLocationAccurate
val StationPreWelbeBex.isLocationWithinUnlockBounds: Boolean get() = isUserLocationWithinStationUnlockBounds
/**
 * Calls getUnlockStatus on every read, so nothing is cached. The property's type follows that
 * method's return type.
 */
val StationPreWelbeBex.unlockStatus get() = getUnlockStatus()
