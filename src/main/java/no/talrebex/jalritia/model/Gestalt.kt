/*
 * Picks Android string resources by vehicle kind, so the same user-facing message reads as bike or
 * scooter text. A Gestalt is built from a GestaltType, either through default() or by wrapping the
 * type that from() derives from the server's system type. Callers ask for text by TranslationId.
 * translationIdToStringRes dispatches on the stored type to one of two private lookup tables, and
 * form turns the chosen resource into a String through a ResourceTextResolver. Both tables are
 * exhaustive when expressions, so every TranslationId must have an entry for each vehicle kind.
 */
package no.talrebex.jalritia.model

import app.graphql.ResourceTextResolver
import timber.log.Timber
import app.request.ServerSideSystemType
import no.talrebex.jalritia.R

/**
 * gestaltType is fixed at construction, so every lookup on the same instance reads from the same
 * table.
 */
class Gestalt(private val gestaltType: GestaltType) {
    /**
     * Vehicle kinds that have their own text tables. Adding a value here makes the when in
     * translationIdToStringRes fail to compile until it gets a branch and a matching table.
     */
    enum class GestaltType {
        BIKESHARING,
        SCOOTERSHARING
    }

    /**
     * Keys for vehicle-dependent messages. Each key must appear in both translationForBike and
     * translationForScooter, because those whens are used as expressions with no else branch and
     * the compiler rejects a missing case.
     */
    enum class TranslationId {
        TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE,
        TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION,
        LOCATION_TO_UNLOCK_EXPLANATION,
        LOCATION_TO_UNLOCK_SHORT_EXPLANATION,
        LOCATION_TO_LOCK_SHORT_EXPLANATION,
        LOCATION_PERMISSION_REQUIRED_EXPLANATION,
        LOCATION_PERMISSION_DENIED_EXPLANATION,
        MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE,
        UNLOCK_VEHICLE,
        TALKING_TO_VEHICLE,
        SELECTING_VEHICLE,
        UNLOCK_PICKUP_VEHICLE_FROM_DOCK,
        UNLOCK_PICKUP_NAMED_VEHICLE,
        UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON,
        UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON,
        TRIP_ERROR_POLL_FAILURE,
        TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY,
        TRIP_YOU_HAVE_A_VEHICLE,
        TRIP_RIDING_FOR_SOME_TIME,
        TRIP_LOCK_WHEN_LOCK_IS_READY,
        TRIP_LOCK_THE_VEHICLE,
        TRIP_VEHICLE_RETURNED,
        PAUSE_GUIDE_INTRO_BULLET,
        PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET,
        PAUSE_GUIDE_TIME_LIMIT_BULLET,
        VERIFYING_VEHICLE_LOCATION,
        TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE,
        PLATFORM_ERROR_COOLOFF_PERIOD,
        RESERVATION_COOLOFF_PERIOD,
        PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED,
        PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE,
        PLATFORM_ERROR_NO_AVAILABLE_VEHICLES,
        PROFILE_PENALTIES_WARNING_DESCRIPTION,
        PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK,
        MUST_BE_NEAR_VEHICLE_TO_UNLOCK,
        RESERVATION_PICK_UP_VEHICLE_BEFORE,
        RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE
    }

    /**
     * Factories need no instance state. default() builds a fallback instance, and from() maps a
     * server value to a type.
     */
    companion object {
        /**
         * Single source of the fallback type, shared by default() and the unmatched branch of
         * from(), so the two always agree.
         */
        private fun defaultType(): GestaltType = GestaltType.BIKESHARING

        /**
         * Builds a Gestalt over the fallback type, bikesharing, without needing a server system
         * type.
         */
        fun default(): Gestalt {
            return Gestalt(
                gestaltType = this.defaultType()
            )
        }

        /**
         * Returns a GestaltType, not a Gestalt, so callers still wrap the result with the
         * constructor. For example, ServerSideSystemType.SCOOTERSHARING gives
         * GestaltType.SCOOTERSHARING, and any value other than the two matched ones gives
         * BIKESHARING.
         */
        fun from(serversideSystemType: ServerSideSystemType): GestaltType {
            return when (serversideSystemType) {
                ServerSideSystemType.BIKESHARING -> GestaltType.BIKESHARING
                ServerSideSystemType.SCOOTERSHARING -> GestaltType.SCOOTERSHARING
                else -> {
                    // An unmatched system type is not an error here. It is only logged at debug
                    // level and the fallback type is returned, so bike wording is shown.
                    Timber.d("Unknown system type for gestalt mapping. Falling back to bikesharing.")
                    defaultType()
                }
            }
        }
    }

    /**
     * Bike table, which returns only the R.string id and leaves turning it into text to form or
     * the caller. For example, UNLOCK_VEHICLE gives R.string.unlock_vehicle_bike.
     */
    private fun translationForBike(id: TranslationId): Int {
        return when (id) {
            TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE -> R.string.terms_responsibility_for_the_vehicle_title_bike
            TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION -> R.string.terms_responsibility_for_the_vehicle_explanation_bike
            TranslationId.LOCATION_TO_UNLOCK_EXPLANATION -> R.string.location_to_unlock_explanation_bike
            TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION -> R.string.location_to_unlock_short_explanation_bike
            TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION -> R.string.location_to_lock_short_explanation_bike
            TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION -> R.string.location_permission_required_explanation_bike
            TranslationId.LOCATION_PERMISSION_DENIED_EXPLANATION -> R.string.location_permission_denied_explanation_bike
            TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE -> R.string.missing_subscription_to_unlock_vehicle_bike
            TranslationId.UNLOCK_VEHICLE -> R.string.unlock_vehicle_bike
            TranslationId.TALKING_TO_VEHICLE -> R.string.talking_to_vehicle_bike
            TranslationId.SELECTING_VEHICLE -> R.string.selecting_vehicle_bike
            TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK -> R.string.unlock_pickup_vehicle_from_dock_bike
            TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE -> R.string.unlock_pickup_named_vehicle_bike
            TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON -> R.string.unlock_go_to_dock_and_press_button_bike
            TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON -> R.string.unlock_vehicle_by_holding_the_button_bike
            TranslationId.TRIP_ERROR_POLL_FAILURE -> R.string.trip_error_poll_failure_bike
            TranslationId.TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY -> R.string.trip_error_unlock_failed_please_retry_bike
            TranslationId.TRIP_YOU_HAVE_A_VEHICLE -> R.string.trip_you_have_a_vehicle_bike
            TranslationId.TRIP_RIDING_FOR_SOME_TIME -> R.string.trip_riding_for_some_time
            TranslationId.TRIP_VEHICLE_RETURNED -> R.string.trip_vehicle_returned_bike
            TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY -> R.string.trip_lock_when_lock_is_ready_bike
            TranslationId.TRIP_LOCK_THE_VEHICLE -> R.string.trip_lock_the_vehicle_bike
            TranslationId.PAUSE_GUIDE_INTRO_BULLET -> R.string.pause_guide_intro_bullet_bike
            TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET -> R.string.pause_guide_still_responsible_bullet_bike
            TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET -> R.string.pause_guide_time_limit_bullet_bike
            TranslationId.VERIFYING_VEHICLE_LOCATION -> R.string.verifying_vehicle_location_bike
            TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE -> R.string.trip_will_be_paused_if_outside_geofence_bike
            TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD -> R.string.platform_error_cooloff_period_bike
            TranslationId.RESERVATION_COOLOFF_PERIOD -> R.string.reservation_cooloff_period_bike
            TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED -> R.string.platform_error_max_vehicles_count_reached_bike
            TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE -> R.string.platform_error_vehicle_no_longer_available_bike
            TranslationId.PROFILE_PENALTIES_WARNING_DESCRIPTION -> R.string.profile_penalties_warning_description_bike
            TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES -> R.string.platform_error_no_available_vehicles_bike
            TranslationId.PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK -> R.string.profile_subscription_valid_from_first_vehicle_unlock_bike
            TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK -> R.string.must_be_near_vehicle_to_unlock_bike
            TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE -> R.string.reservation_pick_up_vehicle_before_bike
            TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE -> R.string.reservation_pick_up_vehicle_from_station_before_bike
        }
    }

    /**
     * Scooter table, parallel to the bike one key for key. For example,
     * PAUSE_GUIDE_TIME_LIMIT_BULLET gives R.string.pause_guide_time_limit_bullet_scooter. Changing
     * a message for one vehicle kind needs an edit in the matching table only.
     */
    private fun translationForScooter(id: TranslationId): Int {
        return when (id) {
            TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_TITLE -> R.string.terms_responsibility_for_the_vehicle_title_scooter
            TranslationId.TERMS_RESPONSIBILITY_FOR_THE_VEHICLE_EXPLANATION -> R.string.terms_responsibility_for_the_vehicle_explanation_scooter
            TranslationId.LOCATION_TO_UNLOCK_EXPLANATION -> R.string.location_to_unlock_explanation_scooter
            TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION -> R.string.location_to_unlock_short_explanation_scooter
            TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION -> R.string.location_to_lock_short_explanation_scooter
            TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION -> R.string.location_permission_required_explanation_scooter
            TranslationId.LOCATION_PERMISSION_DENIED_EXPLANATION -> R.string.location_permission_denied_explanation_scooter
            TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE -> R.string.missing_subscription_to_unlock_vehicle_scooter
            TranslationId.UNLOCK_VEHICLE -> R.string.unlock_vehicle_scooter
            TranslationId.TALKING_TO_VEHICLE -> R.string.talking_to_vehicle_scooter
            TranslationId.SELECTING_VEHICLE -> R.string.selecting_vehicle_scooter
            TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK -> R.string.unlock_pickup_vehicle_from_dock_scooter
            TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE -> R.string.unlock_pickup_named_vehicle_scooter
            TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON -> R.string.unlock_go_to_dock_and_press_button_scooter
            TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON -> R.string.unlock_vehicle_by_holding_the_button_scooter
            TranslationId.TRIP_ERROR_POLL_FAILURE -> R.string.trip_error_poll_failure_scooter
            TranslationId.TRIP_ERROR_UNLOCK_FAILED_PLEASE_RETRY -> R.string.trip_error_unlock_failed_please_retry_scooter
            TranslationId.TRIP_YOU_HAVE_A_VEHICLE -> R.string.trip_you_have_a_vehicle_scooter
            TranslationId.TRIP_RIDING_FOR_SOME_TIME -> R.string.trip_riding_for_some_time_scooter
            TranslationId.TRIP_VEHICLE_RETURNED -> R.string.trip_vehicle_returned_scooter
            TranslationId.TRIP_LOCK_WHEN_LOCK_IS_READY -> R.string.trip_lock_when_lock_is_ready_scooter
            TranslationId.TRIP_LOCK_THE_VEHICLE -> R.string.trip_lock_the_vehicle_scooter
            TranslationId.PAUSE_GUIDE_INTRO_BULLET -> R.string.pause_guide_intro_bullet_scooter
            TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET -> R.string.pause_guide_still_responsible_bullet_scooter
            TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET -> R.string.pause_guide_time_limit_bullet_scooter
            TranslationId.VERIFYING_VEHICLE_LOCATION -> R.string.verifying_vehicle_location_scooter
            TranslationId.TRIP_WILL_BE_PAUSED_IF_OUTSIDE_GEOFENCE -> R.string.trip_will_be_paused_if_outside_geofence_scooter
            TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD -> R.string.platform_error_cooloff_period_scooter
            TranslationId.RESERVATION_COOLOFF_PERIOD -> R.string.reservation_cooloff_period_scooter
            TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED -> R.string.platform_error_max_vehicles_count_reached_scooter
            TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE -> R.string.platform_error_vehicle_no_longer_available_bike_scooter
            TranslationId.PROFILE_PENALTIES_WARNING_DESCRIPTION -> R.string.profile_penalties_warning_description_scooter
            TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES -> R.string.platform_error_no_available_vehicles_scooter
            TranslationId.PROFILE_SUBSCRIPTION_VALID_FROM_FIRST_VEHICLE_UNLOCK -> R.string.profile_subscription_valid_from_first_vehicle_unlock_scooter
            TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK -> R.string.must_be_near_vehicle_to_unlock_scooter
            TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE -> R.string.reservation_pick_up_vehicle_before_scooter
            TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE -> R.string.reservation_pick_up_vehicle_from_station_before_scooter
        }
    }

    /**
     * Resolves a key to display text for this instance's vehicle kind: first the resource id via
     * translationIdToStringRes, then the text from the supplied resolver.
     */
    fun form(resourcesProvider: ResourceTextResolver, id: TranslationId): String {
        val stringRes = translationIdToStringRes(id)

        // An empty argument array is passed, so this method supplies no format arguments. Callers
        // that need values filled in can take the id from translationIdToStringRes and format it
        // themselves.
        return resourcesProvider.formatText(emptyArray(), stringRes)
    }

    /**
     * Public, so the raw resource id can be obtained without resolving text. Dispatch is by the
     * stored gestaltType: a SCOOTERSHARING instance asked for TRIP_LOCK_THE_VEHICLE returns
     * R.string.trip_lock_the_vehicle_scooter.
     */
    fun translationIdToStringRes(id: TranslationId): Int {
        return when (gestaltType) {
            GestaltType.BIKESHARING -> translationForBike(id)
            GestaltType.SCOOTERSHARING -> translationForScooter(id)
        }
    }
}
