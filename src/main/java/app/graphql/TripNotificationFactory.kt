package app.graphql

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.graphql.ResourceTextResolver.Companion.resolveText
import domain.PriceMatrixFormatter
import app.area.SystemMetadataRepository
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId

/**
 * Helper class that can be used to create correct notification text depending on trip state / gestalt
 */
class TripNotificationFactory(
    val context: Context,
    val pricingHelper: PriceMatrixFormatter,
    val resourcesProvider: ResourceTextResolver,
    val systemRepository: SystemMetadataRepository
) {

    val notificationBuilder = NotificationManagerCompat.from(context)
    var notificationMessage: TripNotificationMessage? = null
    var message: String? = null

    /** The trip whose missing notification permission was last logged (logged once per trip). */
    var lastNotifiedTripId: TripId? = null

    /** The notification text of [trip], under the name the trip poller calls. */
    fun buildNotificationMessage(trip: Trip, gestalt: Gestalt): TripNotificationMessage = buildNotification(trip, gestalt)

    /**
     * Empty when nothing has been metered, e.g. meteredCost 0 gives "", while 12.5 gives the
     * label, ": " and the formatted amount.
     */
    fun meteredCostText(trip: Trip): String {
        val pricingString =
            if (trip.meteredCost > 0) pricingHelper.getCurrencyFormatter().format(trip.meteredCost) else ""
        return if (!pricingString.isEmpty()) {
            val amountText = resourcesProvider.resolveText(R.string.trip_start_price_title)
            amountText + ": " + pricingString
        } else ""
    }

    /**
     * Builds correct notification text depending on gestalt and trip state
     * @param gestalt     current gestalt
     * @param trip        current trip
     * @return TripNotificationMessage
     */
    fun buildNotification(
        trip: Trip,
        gestalt: Gestalt
    ): TripNotificationMessage {
        // Branches that set only a title, such as TALKING_TO_VEHICLE, SELECTING_VEHICLE and
        // APP_TRIGGERED_LOCKING, keep this placeholder body.
        var body = "..."
        // Declared without a value, so the compiler requires every branch below, including else,
        // to assign it exactly once.
        val title: String

        val resources = resourcesProvider
        when (trip.tripStatus) {
            Trip.TripStatus.AWAITING_UNLOCK_INTERACTION -> {
                // Without a physical dock the user acts on the vehicle itself; otherwise the text
                // points to the dock number.
                if (!trip.isStartingDockPhysical) {
                    title = vehicleActionText(trip)
                    body = gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                } else {
                    title = resources.resolveText(2132018426) + " " + trip.vehicleDescription
                    val stringRes =
                        gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                    body = resources.formatText(arrayOf(trip.startDockNumberText), stringRes)
                }
            }
            Trip.TripStatus.AWAITING_WAKE_EVENT -> title = gestalt.form(
                resources,
                Gestalt.TranslationId.TALKING_TO_VEHICLE
            )
            Trip.TripStatus.AWAITING_VEHICLE_UNLOCK -> {
                // Same dock split as DEPARTURE_ASSIGNED, but the dock case uses a different title.
                if (!trip.isStartingDockPhysical) {
                    title = vehicleActionText(trip)
                    body = gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                } else {
                    title = resources.resolveText(2132018161)
                    val stringRes =
                        gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                    body = resources.formatText(arrayOf(trip.startDockNumberText), stringRes)
                }
            }
            Trip.TripStatus.AWAITING_VEHICLE_SELECTION -> title = gestalt.form(
                resources,
                Gestalt.TranslationId.SELECTING_VEHICLE
            )
            Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION -> {
                // Named vehicle when not docked; dock number when picking up from a dock.
                if (!trip.isStartingDockPhysical) {
                    val stringRes =
                        gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE)
                    title = resources.formatText(arrayOf(trip.vehicleDescription), stringRes)
                    body = resources.formatText(emptyArray(), 2132017321)
                } else {
                    val stringRes =
                        gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK)
                    title = resources.formatText(arrayOf(trip.startDockNumberText), stringRes)
                    body = vehicleActionText(trip)
                }
            }
            Trip.TripStatus.BOLT_JAM_DURING_OPENING -> {
                title = resources.resolveText(2132018280)
                body = resources.formatText(emptyArray(), 2132018279)
            }
            Trip.TripStatus.DOCKING_JAMMED -> {
                title = resources.resolveText(2132018284)
                body = resources.formatText(emptyArray(), 2132018283)
            }
            Trip.TripStatus.IN_PROGRESS -> {
                title = gestalt.form(
                    resources,
                    Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE
                ) + " " + trip.vehicleDescription
                // Used as an expression, this when must cover every ActiveState value, so adding
                // one fails to compile until handled here.
                body = when (trip.currentActiveState) {
                    Trip.ActiveState.ACTIVE_JUST_STARTED -> resources.resolveText(2132017321)
                    // A zero cost falls back to the stationed text, so the body is never empty.
                    Trip.ActiveState.ACTIVE ->
                        if (trip.meteredCost > 0.0) meteredCostText(trip) else resources.resolveText(2132017321)
                }
            }
            Trip.TripStatus.ON_HOLD -> {
                title = gestalt.form(
                    resources,
                    Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE
                ) + " " + trip.vehicleDescription
                // meteredCostText is empty when nothing is metered, leaving only the text and its
                // ". " separator.
                body = resources.resolveText(2132018095) + ". " + meteredCostText(trip)
            }
            Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK -> title = gestalt.form(
                resources,
                Gestalt.TranslationId.TALKING_TO_VEHICLE
            )
            Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME -> {
                title = vehicleActionText(trip)
                body = gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
            }
            Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED -> {
                title = gestalt.form(resources, Gestalt.TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY)
                body = resources.resolveText(2132017869)
            }
            Trip.TripStatus.AWAITING_BOLT_LOCKED -> {
                title = gestalt.form(resources, Gestalt.TranslationId.TRIP_LOCK_THE_VEHICLE)
                body = vehicleActionText(trip)
            }
            Trip.TripStatus.BOLT_JAM_DURING_CLOSING -> {
                title = vehicleActionText(trip)
                body = resources.resolveText(2132017880)
            }
            Trip.TripStatus.AWAITING_GEOPOSITION -> {
                title = gestalt.form(resources, Gestalt.TranslationId.VERIFYING_VEHICLE_LOCATION)
                body = gestalt.form(resources, Gestalt.TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE)
            }
            Trip.TripStatus.REMOVED_JAMMED -> {
                title = resources.resolveText(2132018278)
                body = resources.formatText(emptyArray(), 2132018277)
            }
            Trip.TripStatus.AWAITING_VEHICLE_RESUME -> {
                // Shares the dock timeout title but uses a different body.
                title = resources.resolveText(2132018284)
                body = resources.formatText(emptyArray(), 2132018282)
            }
            Trip.TripStatus.CANCELLED -> {
                title = resources.resolveText(2132017340)
                // The reason comes from the resolver, not from this trip; each CancelReason value
                // needs its own branch.
                body = when (CancelReasonResolver.resolveCancelReason()) {
                    CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP -> resources.formatText(emptyArray(), 2132017343)
                    CancelReason.CANCELED_BY_OTHER_REASON -> resources.formatText(emptyArray(), 2132017339)
                }
            }
            Trip.TripStatus.COMPLETED -> {
                title = gestalt.form(resources, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED)
                body = resources.resolveText(2132018350)
            }
            else -> {
                title = resources.resolveText(2132017321)
                body = resources.formatText(emptyArray(), 2132018228)
            }
        }

        return TripNotificationMessage(title, body)
    }

    fun vehicleActionText(trip: Trip): String {
        val vehicleDescription = trip.vehicleDescription
        // Quantity 1 selects the singular plural form; only the first character is uppercased
        // before the description is appended with a space.
        val vehicleText = resourcesProvider.quantityText(
            R.plurals.plain_text_free,
            1,
            false
        ).replaceFirstChar { it.uppercaseChar() }
        return "$vehicleText $vehicleDescription"
    }
}
