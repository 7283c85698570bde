/*
 * Builds the unlock and parking checks for the selected station by feeding repository and location
 * LiveData into two MediatorLiveData objects. Each source registered in init calls a static
 * updater in the companion. That updater rereads every source, substitutes defaults for missing
 * values and publishes a fresh immutable check. Trip-derived values pass through map and
 * distinctUntilChanged, so only real changes of those fields cause a recompute. The sources are
 * only observed while preWelbeBex or stationOnWelbeBex has active observers.
 */
package app.welbebex

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.UnknownUserLocation
import java.util.Locale

/**
 * Derives two checks for the selected station. preWelbeBex covers unlocking and
 * stationOnWelbeBex covers parking during a trip. Each one recomputes from the current values of
 * all its sources whenever any of them emits.
 */
class StationCheckViewModel(
    private val systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    tripRepository: TripRepository,
    private val stationsRepository: StationViewModel,
    locationHolder: LocationHolder,
    networkStateHolder: NetworkStateHolder
) {
    private val selectedStation = stationsRepository.selectedStation
    private val user = userRepository.userState
    private val systemMetadata = systemRepository.metadataLiveData
    private val inOpeningHours = systemRepository.insideOpeningHours.map { it as Boolean }
    private val isRiding = tripRepository.locationState
    /**
     * distinctUntilChanged drops emissions where the trip changed but this flag did not, so
     * stationOnWelbeBex is not rebuilt for unrelated trip updates; the next two fields work the
     * same way.
     */
    private val isTripInProgress = tripRepository.tripLiveData.map { it.isInProgress }.distinctUntilChanged()
    private val isVehicleVirtuallyCapable = tripRepository.tripLiveData.map { it.isVirtuallyCapable }.distinctUntilChanged()
    private val extraTimeState = tripRepository.tripLiveData.map { it.extraTimeState }.distinctUntilChanged()
    private val userLocation = locationHolder.userLocation

    /**
     * Starts as the all-default check with isDefined false, so getUnlockStatus gives UNDEFINED
     * until station, user and metadata have all arrived.
     */
    val preWelbeBex = MediatorLiveData<StationPreWelbeBex>(StationPreWelbeBex())
    val stationOnWelbeBex = MediatorLiveData<StationOnWelbeBex>(StationOnWelbeBex())

    init {
        val stationsWithDistance = stationsRepository.stationsWithDistance
        // Every source triggers a full recompute, so registration order does not matter. When the
        // mediator gains its first observer, each source already holding a value fires once, and
        // the last call sees all of them.
        preWelbeBex.addSource(selectedStation) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(systemMetadata) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(inOpeningHours) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(user) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(isRiding) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(userLocation) { updatePreWelbeBex(this) }
        preWelbeBex.addSource(stationsWithDistance) { updatePreWelbeBex(this) }
        stationOnWelbeBex.addSource(isTripInProgress) { updateStationOnWelbeBex(this) }
        stationOnWelbeBex.addSource(selectedStation) { updateStationOnWelbeBex(this) }
        stationOnWelbeBex.addSource(isVehicleVirtuallyCapable) { updateStationOnWelbeBex(this) }
        stationOnWelbeBex.addSource(userLocation) { updateStationOnWelbeBex(this) }
        stationOnWelbeBex.addSource(stationsWithDistance) { updateStationOnWelbeBex(this) }
        stationOnWelbeBex.addSource(extraTimeState) { updateStationOnWelbeBex(this) }
    }

    companion object {
        /**
         * Reads each source's current value rather than the emitted one, so a call from any source
         * sees the latest state of all the others. Station, user and metadata are required, and if
         * any of them is null the default undefined check is published. A missing location becomes
         * UnknownUserLocation, and the riding and opening-hours flags fall back to false.
         */
        private fun updatePreWelbeBex(
            viewModel: StationCheckViewModel
        ) {
            val station = viewModel.selectedStation.value
            val user = viewModel.user.value
            val sysMeta = viewModel.systemMetadata.value
            val check = if (station != null && user != null && sysMeta != null) {
                val location = viewModel.userLocation.value ?: UnknownUserLocation
                val isRiding = viewModel.isRiding.value ?: false
                val inOpeningHours = viewModel.inOpeningHours.value ?: false
                // The raw opening-hours flag goes through the repository's isInsideOpeningHours,
                // and the check stores that result, not the raw flag.
                val isInsideOpeningHoursOrEverywhereIfTest = viewModel.systemRepository.isInsideOpeningHours(
                    inOpeningHours
                )
                val remoteId = station.remoteId
                val distance = viewModel.stationsRepository.stationsWithDistance.value?.get(remoteId)
                // A station missing from the distance map, or a map that has not arrived yet,
                // counts as outside the unlock bounds.
                val stationIsInUnlockBounds = distance?.isLastKnownLocationWithinUnlockBounds ?: false
                // For a title Central with a state named OPEN, stationBrief is "Central (open)".
                // Locale.ROOT keeps the lowercasing independent of the device language.
                StationPreWelbeBex(
                    isDefined = true,
                    stationBrief = station.title + " (" + station.state.name.lowercase(Locale.ROOT) + ")",
                    isRiding = isRiding,
                    isStationEnabled = station.isEnabled,
                    userHasSuperpowers = user.superpowers,
                    isSystemInSeason = sysMeta.inSeason,
                    isSystemInOpeningHours = isInsideOpeningHoursOrEverywhereIfTest,
                    userHasSubscription = user.hasSubscription(),
                    userHasRequiredPaymentMethod = !user.hasToAddPaymentMethod(),
                    userHasToUpdateExpiredPaymentMethod = user.hasToUpdateExpiredPaymentMethod(),
                    isSystemSuspendingDebtor = sysMeta.suspendDebtorEnabled,
                    userHasUnpaidOrders = user.hasUnpaidOrders,
                    userHasUnpaidInvoices = user.hasUnpaidInvoices,
                    isUserWalletBalanceLow = user.hasLowWalletBalance(sysMeta),
                    isUserBlocked = user.isBlocked,
                    isUserLocationKnown = location is DefinedUserLocation,
                    isUserLocationFresh = location.isFresh(),
                    isUserLocationAccurate = location.isAccurate(),
                    isUserLocationWithinStationUnlockBounds = stationIsInUnlockBounds
                )
            } else StationPreWelbeBex()
            // Assigns through value, which LiveData requires on the main thread, where source
            // changes are delivered.
            viewModel.preWelbeBex.value = check
        }

        /**
         * Builds the parking check only while a trip is in progress and a station is selected;
         * otherwise it publishes the default check. A missing extra time state becomes
         * FEATURE_DISABLED, which getExtraTimeAction maps to REQUEST_EXTRA_TIME_NOT_ALLOWED.
         */
        private fun updateStationOnWelbeBex(
            viewModel: StationCheckViewModel
        ) {
            val station = viewModel.selectedStation.value
            val isTripInProgress = viewModel.isTripInProgress.value ?: false
            val check = if (station != null && isTripInProgress) {
                val location = viewModel.userLocation.value ?: UnknownUserLocation
                val isVehicleVirtuallyCapable = viewModel.isVehicleVirtuallyCapable.value ?: false
                val extraTimeState = viewModel.extraTimeState.value ?: ExtraTimeState.FEATURE_DISABLED
                // Freshness is tested with isFresh(true) here, unlike the unlock check.
                // locationTimestamp is 0 when there is no defined location. Each dock flag counts
                // any nonzero number as available, so only exactly 0 gives false.
                StationOnWelbeBex(
                    isTripInProgress = true,
                    isStationEnabled = station.isEnabled,
                    stationType = station.type,
                    isVehicleVirtuallyCapable = isVehicleVirtuallyCapable,
                    isUserLocationKnown = location is DefinedUserLocation,
                    isUserLocationFresh = location.isFresh(true),
                    locationTimestamp = (location as? DefinedUserLocation)?.time ?: 0L,
                    isUserLocationAccurate = location.isAccurate(),
                    isUserLocationWithinStationLockBounds = viewModel.stationsRepository.stationsWithDistance
                        .value
                        ?.get(station.remoteId)
                        ?.isLastKnownLocationWithinLockBounds ?: false,
                    anyParkingDocksAvailable = station.availableLocks != 0,
                    operationsManagesCapacity = station.operationsManagesCapacity,
                    extraTimeState = extraTimeState,
                    anyVirtualDocksAvailable = station.availableVirtualDocks != 0,
                    anyPhysicalDocksAvailable = station.availablePhysicalDocks != 0,
                    isVirtualOverflowAllowed = station.isVirtualOverflowAllowed
                )
            } else StationOnWelbeBex()
            viewModel.stationOnWelbeBex.value = check
        }
    }
}

/** The trip's states as the checks read them from the stored trip, which may be none. */
private val Trip?.isInProgress: Boolean
    get() = this?.isInProgress ?: false

private val Trip?.isVirtuallyCapable: Boolean
    get() = this?.isVirtuallyCapable ?: false

private val Trip?.extraTimeState: ExtraTimeState?
    get() = this?.extraTimeState
