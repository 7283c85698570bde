/*
 * Turns a change in one `MapViewModel` source into a reaction chosen by the `kind` number fixed
 * when the callback is built. Most kinds only ask the model to recompute one piece of map state:
 * vehicle markers, overlay, route, camera readiness, recenter button or vehicle button. Kind 9
 * maps a `User` to a Boolean for whether any account alert applies, and kind 10 maps a
 * `ClosureReason` to alert text. Kinds 11 to 13 start or stop background work in the model's
 * `viewModelScope`. The callback keeps no state beyond `model` and `kind`; polling state sits in
 * the stations and vehicles repositories, whose `isPolling` flag and `pollingJob` change together.
 */
package app.map.listeners

import androidx.lifecycle.viewModelScope
import app.area.StationPollCoroutine
import app.area.VehiclePollCoroutine
import app.currency.DateFormats
import domain.TextWithFormat
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.ZonedWorkingHours
import no.talrebex.jalritia.ui.map.MapViewModel
import timber.log.Timber

/**
 * Observer callback of [MapViewModel]; [kind] selects which source it reacts to.
 * Most kinds return [Unit]; the user check returns a Boolean and the alert text mapping
 * returns a [TextWithFormat] or null.
 */
class MapStatusCallback(
    @JvmField val model: MapViewModel,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The cast applied to `value` depends on `kind`, so each observer must pass the matching type;
     * kinds 11 to 13 cast to a non-null Boolean, so a null value there fails the cast.
     */
    override fun invoke(value: Any?): Any? {
        // Kinds not listed below, such as 21 or any negative number, fall through to the last
        // branch.
        return when (kind) {
            // Vehicle markers ─────────────────────────────────────────────────────
            0, 1, 2, 3 -> {
                model.updateVehicleMarkers()
                Unit
            }

            // Bottom sheet visibility
            4, 5 -> {
                model.updateOverlayVisible()
                Unit
            }

            // Route graph
            6, 7, 8 -> {
                model.updateRoute()
                Unit
            }

            // Whether any user related alert applies
            9 -> {
                // A null user gives false. These checks match the reasons that `MapUpdateCallback`
                // kind 19 updates one by one, so the two lists must be changed together.
                val user = value as User?
                user != null && (user.isBlocked || !user.hasSubscription()
                        || user.hasToAddPaymentMethod()
                        || user.hasToUpdateExpiredPaymentMethod()
                        || user.hasUnpaidOrders
                        || user.hasUnpaidInvoices
                        || user.hasLowWalletBalance(model.systemRepository))
            }

            // Alert text for the given closure reason
            10 -> {
                // A null reason, or any reason without its own branch, gives null.
                val reason = value as ClosureReason?
                val systemRepository = model.systemRepository
                val gestalt = systemRepository.metadata.gestalt
                when (reason) {
                    ClosureReason.OUTSIDE_OPENING_HOURS -> {
                        val closedReason = systemRepository.metadata.closedReason
                        // A non-blank closed reason from the metadata takes precedence over the
                        // formatted hours; a null or blank one falls back to the working hours.
                        if (closedReason != null && !closedReason.isBlank()) {
                            Timber.d("Alert: OutsideOpeningHours - $closedReason")
                            TextWithFormat(text = closedReason)
                        } else {
                            val metadata = systemRepository.metadata
                            // The working hours are paired with the system timezone, so the
                            // formatted hours are in that zone.
                            val hours = ZonedWorkingHours(metadata.workingHours, metadata.timezone)
                            val workingHours = hours.workingHours
                            if (workingHours != null && workingHours.isValid()) {
                                val formatted = DateFormats.formatWorkingHours(hours)
                                Timber.d("Alert: OutsideOpeningHours - $formatted")
                                // The same string resource takes one argument; when the hours are
                                // missing or invalid, the argument is "N/A" and a warning is
                                // logged.
                                TextWithFormat(2132018083, arrayOf(formatted))
                            } else {
                                Timber.w("Alert: OutsideOpeningHours - N/A")
                                TextWithFormat(2132018083, arrayOf("N/A"))
                            }
                        }
                    }

                    ClosureReason.OUTSIDE_SEASON -> TextWithFormat(2132018295)

                    ClosureReason.OUTSIDE_SYSTEM_BOUNDS -> {
                        // The city name is the single format argument.
                        val cityName = systemRepository.metadata.cityName
                        TextWithFormat(2132018459, arrayOf(cityName))
                    }

                    ClosureReason.USER_ACCOUNT_SUSPENDED -> TextWithFormat(2132018222)

                    ClosureReason.USER_HAS_MISSING_SUBSCRIPTION -> {
                        // This text comes from the gestalt's translation and is used as raw text,
                        // unlike the other reasons, which use fixed resources.
                        val text = gestalt.form(
                            model.resourcesProvider,
                            Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE
                        )
                        TextWithFormat(text = text)
                    }

                    ClosureReason.USER_HAS_TO_ADD_PAYMENT_METHOD -> TextWithFormat(2132018143)

                    ClosureReason.USER_HAS_EXPIRED_PAYMENT_METHOD -> TextWithFormat(2132018409)

                    ClosureReason.USER_HAS_UNPAID_ORDERS -> TextWithFormat(2132018415)

                    ClosureReason.USER_HAS_UNPAID_INVOICES -> TextWithFormat(2132018414)

                    ClosureReason.USER_HAS_WALLET_LOW_BALANCE -> {
                        val walletMinBalance = systemRepository.metadata.walletMinBalance
                        // The metadata's minimum wallet balance is formatted with the model's
                        // currency formatter before it goes into the text.
                        val formatted = model.currencyFormatter.format(walletMinBalance)
                        TextWithFormat(2132018437, arrayOf(formatted))
                    }

                    else -> null
                }
            }

            11 -> {
                if (value as Boolean) {
                    // Only true launches the activation coroutine; false does nothing, and this
                    // branch keeps no job to cancel later.
                    model.viewModelScope.launch(block = MapActivationCoroutine(model, null))
                }
                Unit
            }

            // Stations: start polling once, or stop it and drop the cached results
            12 -> {
                if (value as Boolean) {
                    val scope = model.viewModelScope
                    val stations = model.stationsRepository
                    // `compareAndSet` lets only the first true start a job, so a repeated true
                    // while polling is already running starts no second job.
                    if (stations.isPolling.compareAndSet(false, true)) {
                        stations.pollingJob = scope.launch(block = StationPollCoroutine(stations, null))
                    }
                } else {
                    val stations = model.stationsRepository
                    // The job is cancelled and the flag cleared, so the next true can start a
                    // fresh job; the cached stations are also cleared so they are not shown while
                    // polling is off.
                    stations.pollingJob?.cancel(null)
                    stations.isPolling.set(false)
                    stations.pollCache.items.clear()
                }
                Unit
            }

            // Vehicles: start polling once, or stop it
            13 -> {
                if (value as Boolean) {
                    val scope = model.viewModelScope
                    val vehicles = model.vehiclesRepository
                    if (vehicles.isPolling.compareAndSet(false, true)) {
                        vehicles.pollingJob = scope.launch(block = VehiclePollCoroutine(vehicles, null))
                    }
                } else {
                    val vehicles = model.vehiclesRepository
                    // Unlike stations, vehicles keep whatever the repository cached when polling
                    // stops.
                    vehicles.pollingJob?.cancel(null)
                    vehicles.isPolling.set(false)
                }
                Unit
            }

            14, 15, 16, 17 -> {
                model.updateCameraReady()
                Unit
            }

            18, 19, 20 -> {
                model.updateRecenterVisible()
                Unit
            }

            else -> {
                // Also reached by any kind without its own branch.
                model.updateVehicleFabVisible()
                Unit
            }
        }
    }
}
