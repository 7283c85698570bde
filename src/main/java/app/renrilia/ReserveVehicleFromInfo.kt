/*
 * Starts a vehicle reservation from the info screen of VehicleDetailsViewModel. Network, vehicle,
 * station or free-floating support and subscription id are checked in that order, and the first
 * failure ends the call with a log, a message or an ErrorEvent. After that, a coroutine is chosen
 * by the kind of pendingReservation and stored in unlockJob. The two suspend helpers pass their
 * arguments on to reserveVehicle and reserveFreeFloatingVehicle.
 */
package app.renrilia

import timber.log.Timber as Logger2
import no.talrebex.jalritia.ui.map.d
import no.talrebex.jalritia.ui.map.k
import androidx.lifecycle.viewModelScope
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel

fun VehicleDetailsViewModel.reserveVehicleFromInfo() {
    // The network is checked first, so with no network nothing else is read and unlockJob keeps
    // its current job.
    if (!networkStateHolder.isConnected.get()) {
        Logger2.log.debug("Cannot request selected vehicle unlock (info screen). No network.")
        events.k(ErrorEvent(TextWithFormat(res = R.string.error_network_generic)))
        return
    }

    val vehicle: Vehicle? = this.vehicle.d()
    // Without a vehicle the function returns with no log and no event.
    if (vehicle != null) {
        val stationId: String? = pendingTrip.d()
        // pendingTrip only gates this step; a station reservation takes its station id from the
        // StationSelection further down.
        if ((stationId != null) || featureTogglesRepository.isFreeFloatingEnabled()) {
            val subscriptionId: String? = getSubscriptionId()
            if (subscriptionId != null) {
                // The earlier job is cancelled before unlockJob is overwritten, so a repeated
                // request does not leave it running unreferenced beside the new one.
                val previousJob = unlockJob
                if (previousJob != null) {
                    previousJob.cancel(null)
                }

                val unlockSource: VehicleSelectionSource? = pendingReservation.d()
                // A QrSelection or null source falls to else: with pendingReservation holding
                // QrSelection("c", "v1") the old job is still cancelled, unlockJob becomes null
                // and the function returns without loading state or analytics.
                unlockJob = when (unlockSource) {
                    is StationSelection -> {
                        viewModelScope.launch {
                            reserveStationJob(
                                v = vehicle,
                                subscriptionId = subscriptionId,
                                unlockSource = unlockSource
                            )
                        }
                    }
                    is FreeFloatingSelection -> {
                        viewModelScope.launch {
                            reserveFreeFloatingJob(subscriptionId, v = vehicle)
                        }
                    }
                    else -> {
                        Logger2.log.warn("Not expecting to reserve with vehicle selection source=$unlockSource")
                        null
                    }
                }
                if (unlockJob == null) {
                    return
                }
                // Loading state and the analytics event are recorded only once a coroutine was
                // launched.
                isLoading.k(true)
                analytics.trackEvent(
                    "Reserve",
                    "Request reserve from vehicle info"
                )
                return
            }
            else {
                Logger2.log.warn("Subscription id is missing, cannot reserve Vehicle#" + vehicle.id)
                return
            }
        }
        else {
            Logger2.log.warn("Cannot request selected vehicle reservation (info screen). Station id is null (free-floating not supported).")
            // Users with superpowers see a plain diagnostic text, and all others get the localized
            // free-floating error.
            if (userRepository.hasSuperpowers()) {
                showMessage(message = "Superpowers: station id is null (free-floating not supported).")
            }
            else {
                events.k(ErrorEvent(TextWithFormat(res = R.string.error_cannot_book_free_floating)))
            }
        }
    }
}

/** Reserves [v] at the station of [unlockSource]. */
suspend fun VehicleDetailsViewModel.reserveStationJob(v: Vehicle, subscriptionId: String, unlockSource: StationSelection) =
    reserveVehicle(v, subscriptionId, unlockSource.stationId)

/** Reserves the free-floating [v]. */
suspend fun VehicleDetailsViewModel.reserveFreeFloatingJob(subscriptionId: String, v: Vehicle) =
    reserveFreeFloatingVehicle(v, subscriptionId)
