/*
 * Routes a change in one `MapViewModel` source to one of the model's update methods, chosen by
 * `kind`. Most kinds ignore the value and recompute one piece of UI state. Kinds 19 to 22 maintain
 * the set of closure alerts. Each sets the active flag of its `ClosureReason` values through
 * `updateAlert`, then calls `publishNextAlert`, so the model picks the alert to show from the
 * whole updated set. User changes drive the account reasons, metadata and network changes drive
 * opening hours, and metadata and location changes drive the system-bounds reason.
 */
package app.map.listeners

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.map.MapViewModel


/**
 * Observer callback of [MapViewModel]; [kind] selects which source it reacts to.
 * The observed value is ignored except for user, metadata, network and location updates.
 */
class MapUpdateCallback(
    @JvmField val model: MapViewModel,
    @JvmField val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Kinds 21 and 22 cast the value to a non-null type, so a null value there fails the cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> model.updateMapControls()

            2 -> {
                // The refresh runs only when visibility is exactly true; false or a value not yet
                // set skips it.
                if (model.isMapVisible.value == true) {
                    model.viewModelScope.launch(block = MapRefreshCoroutine(model, null))
                }
            }

            3, 4, 5 -> model.updatePolygons()

            6, 7 -> model.updateBannerVisible()

            8, 9, 10, 11, 12 -> model.updateActionButton()

            13, 14 -> model.updateSelectionMode()

            15, 16, 17, 18 -> model.updateDiagnostics()

            // ── User ────────────────────────────────────────────────────────
            19 -> {
                // A null user skips every update, so the account alerts keep their previous state.
                val user = value as User?
                if (user != null) {
                    // Each of the seven account reasons is set on its own, so one can clear while
                    // others stay active.
                    model.updateAlert(
                        isActive = user.isBlocked,
                        reason = ClosureReason.USER_ACCOUNT_SUSPENDED
                    )

                    model.updateAlert(
                        isActive = !user.hasSubscription(),
                        reason = ClosureReason.USER_HAS_MISSING_SUBSCRIPTION
                    )

                    model.updateAlert(
                        isActive = user.hasToAddPaymentMethod(),
                        reason = ClosureReason.USER_HAS_TO_ADD_PAYMENT_METHOD
                    )

                    model.updateAlert(
                        isActive = user.hasToUpdateExpiredPaymentMethod(),
                        reason = ClosureReason.USER_HAS_EXPIRED_PAYMENT_METHOD
                    )

                    model.updateAlert(
                        isActive = user.hasUnpaidOrders,
                        reason = ClosureReason.USER_HAS_UNPAID_ORDERS
                    )

                    model.updateAlert(
                        isActive = user.hasUnpaidInvoices,
                        reason = ClosureReason.USER_HAS_UNPAID_INVOICES
                    )

                    model.updateAlert(
                        isActive = user.hasLowWalletBalance(model.systemRepository),
                        reason = ClosureReason.USER_HAS_WALLET_LOW_BALANCE
                    )

                    // Publishing waits until all seven flags are set, so the choice sees the
                    // complete set.
                    model.publishNextAlert()
                }
            }

            // ── Metadata ────────────────────────────────────────────────────
            20 -> {
                val meta = value as SystemMetadata?
                if (meta != null) {
                    // Whether the system counts as inside opening hours also depends on
                    // connectivity, so the current online state is read here; kind 21 re-checks
                    // the same reason when that state changes.
                    val isOnline = model.networkState.isOnline.get()
                    model.updateAlert(
                        isActive = !model.systemRepository.isInsideOpeningHours(isOnline),
                        reason = ClosureReason.OUTSIDE_OPENING_HOURS
                    )

                    model.updateAlert(
                        isActive = !meta.inSeason,
                        reason = ClosureReason.OUTSIDE_SEASON
                    )

                    // Bounds are checked with the current location against the metadata's system
                    // polygon.
                    model.updateAlert(
                        isActive = MapViewModel.isOutsideBounds(
                            model.locationHolder.currentLocation(),
                            meta.systemPolygon
                        ),
                        reason = ClosureReason.OUTSIDE_SYSTEM_BOUNDS
                    )

                    model.publishNextAlert()
                }
            }

            // ── Network state ───────────────────────────────────────────────
            21 -> {
                val isOnline = value as Boolean
                model.updateAlert(
                    isActive = !model.systemRepository.isInsideOpeningHours(isOnline),
                    reason = ClosureReason.OUTSIDE_OPENING_HOURS
                )
                model.publishNextAlert()
            }

            // ── Location ────────────────────────────────────────────────────
            22 -> {
                val location = value as UserLocation
                // A location change checks bounds against the model's `routePoints` instead, and
                // uses an empty list while that value is unset.
                val points = model.routePoints.value
                model.updateAlert(
                    isActive = MapViewModel.isOutsideBounds(location, points ?: emptyList()),
                    reason = ClosureReason.OUTSIDE_SYSTEM_BOUNDS
                )
                model.publishNextAlert()
            }

            // ── Station markers
            23, 24, 25, 26, 27 -> model.updateStationMarkers()

            // ── Vehicle markers
            else -> model.updateVehicleMarkers()
        }
    }
}
