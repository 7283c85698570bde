/*
 * Carries a platform error as a RuntimeException with a ServerErrorCode, the server's message and
 * a uuid. Three constructors build it from a bare code, from a plain message (always ERR_GENERIC),
 * or from an Apollo error whose "code" extension is matched by enum name, falling back to
 * ERR_GENERIC. getLocalizedErrorDescription turns the code into user-facing text through the
 * resource resolver or gestalt.form. A few codes return an empty string and have their own helpers
 * that take extra text. toString lists only the parts that are non-empty.
 */
package no.talrebex.jalritia.model

import com.apollographql.apollo3.api.Error as ServerError
import app.graphql.ResourceTextResolver
import timber.log.Timber
import no.talrebex.jalritia.R

/**
 * NOTE: These names must match the platform's error codes exactly to be able to map them client-side.
 */
open class UipPlatformError : RuntimeException {

    /**
     * getLocalizedErrorDescription's when has no else branch, so every constant added here needs
     * its own branch there.
     */
    enum class ServerErrorCode {
        ERR_GENERIC,
        ERR_EMPTY_RESPONSE,
        ERR_INVALID_DOCKGROUP,
        ERR_NO_AVAILABLE_DOCKS,
        ERR_SYSTEM_CLOSED,
        ERR_SYSTEM_NOT_IN_SEASON,
        ERR_DOCKGROUP_CLOSED,
        ERR_NO_VEHICLES_AVAILABLE,
        ERR_INVALID_TRIP,
        ERR_VALUE_CODE_UNKNOWN,
        ERR_VALUE_CODE_USED,
        ERR_VALUE_CODE_EXPIRED,
        ERR_VALUE_CODE_NO_LONGER_AVAILABLE,
        ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION,
        ERR_PAYMENT_ERROR,
        ERR_PAYMENT_DECLINED,
        ERR_INVALID_AUTH_TOKEN,
        ERR_MISSING_AUTH_TOKEN,
        ERR_MAX_PENALTY_POINTS_REACHED,
        ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION,
        ERR_OBOS_MEMBERSHIP_PHONE_NUMBER_UNKNOWN,
        ERR_VALIDATION_FAILED,
        ERR_COOLOFF_PERIOD,
        ERR_RESERVATION_COOLOFF_PERIOD,
        ERR_USER_CARD_EXPIRED,
        ERR_USER_MUST_ADD_PAYMENT_CARD,
        ERR_INSUFFICIENT_FUNDS,
        ERR_WALLET_BALANCE_LOW,
        ERR_UNRESPONSIVE_DOCKGROUP,
        ERR_UNRESPONSIVE_CONTROLLER,
        ERR_MAX_VEHICLE_COUNT_REACHED,
        ERR_TOO_MANY_REQUESTS,
        ERR_DOCKGROUP_UNAVAILABLE,
        ERR_DOCKGROUP_IN_SUPERVISOR_MODE,
        ERR_SUBSCRIPTION_INACTIVE,
        ERR_USER_ALREADY_HAS_RESERVATION,
        ERR_RESERVATIONS_DAILY_LIMIT,
        ERR_UNKNOWN_QRCODE_FORMAT,
        ERR_TOKEN_EXPIRED
    }

    /**
     * platformMessage and uuid are never null; absence is stored as an empty string, which
     * toString uses to skip them.
     */
    val serverErrorCode: ServerErrorCode
    val platformMessage: String
    val uuid: String

    /**
     * Every constructor calls super() without arguments, so the exception's own message stays null
     * and the text lives in platformMessage. Here message and uuid are empty, so toString prints
     * only the code.
     */
    constructor(serverErrorCode: ServerErrorCode) : super() {
        Timber.d("Error created, based on platform error code: %s", serverErrorCode)
        this.serverErrorCode = serverErrorCode
        platformMessage = ""
        uuid = ""
    }

    /**
     * The code is always ERR_GENERIC, whatever the message says.
     */
    constructor(message: String) : super() {
        Timber.d("Generic error with message from server: $message.")
        serverErrorCode = ServerErrorCode.ERR_GENERIC
        this.platformMessage = message
        uuid = ""
    }

    /**
     * Example: a "code" extension of "ERR_TOO_MANY_REQUESTS" maps to that constant. A missing or
     * non-String code hits the elvis and becomes ERR_GENERIC.
     */
    constructor(errorFromServer: ServerError) : super() {
        serverErrorCode = try {
            (errorFromServer.extensions?.get("code") as? String)?.let { ServerErrorCode.valueOf(it) }
                ?: ServerErrorCode.ERR_GENERIC.also {
                    Timber.d("Missing serverside error code, fallback to generic")
                }
        } catch (ex: Throwable) {
            ServerErrorCode.ERR_GENERIC.also {
                Timber.d("Failed to map serverside error code ${errorFromServer.extensions?.get("code")}, fallback to generic")
            }
        }
        platformMessage = errorFromServer.message
        // A missing or non-String uuid becomes an empty string.
        uuid = (errorFromServer.extensions?.get("uuid") as? String ?: "")
    }

    /**
     * Returns localized description of this error.
     */
    fun getLocalizedErrorDescription(resourcesProvider: ResourceTextResolver, gestalt: Gestalt = Gestalt.default()): String =
        when (serverErrorCode) {
            // ERR_EMPTY_RESPONSE, both auth-token codes, ERR_VALIDATION_FAILED and
            // ERR_OBOS_MEMBERSHIP_PHONE_NUMBER_UNKNOWN all share this generic text.
            ServerErrorCode.ERR_GENERIC -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_EMPTY_RESPONSE -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_INVALID_DOCKGROUP -> resourcesProvider.formatText(
                R.string.server_error_invalid_dockgroup
            )
            ServerErrorCode.ERR_NO_AVAILABLE_DOCKS -> resourcesProvider.formatText(
                R.string.server_error_no_available_docks
            )
            ServerErrorCode.ERR_SYSTEM_CLOSED -> resourcesProvider.formatText(
                R.string.server_error_system_closed
            )
            ServerErrorCode.ERR_SYSTEM_NOT_IN_SEASON -> resourcesProvider.formatText(
                R.string.server_error_system_not_in_season
            )
            // Returns an empty string. Callers must check for this code themselves and use
            // getDockGroupClosedErrorMessage, which needs the working-hours text.
            ServerErrorCode.ERR_DOCKGROUP_CLOSED -> {
                Timber.d("Handle ERR_DOCKGROUP_CLOSED in usage place.")
                ""
            }
            ServerErrorCode.ERR_DOCKGROUP_UNAVAILABLE -> resourcesProvider.formatText(
                R.string.server_error_dockgroup_unavailable
            )
            ServerErrorCode.ERR_DOCKGROUP_IN_SUPERVISOR_MODE -> resourcesProvider.formatText(
                R.string.server_error_dockgroup_in_supervisor_mode
            )
            // The text comes from gestalt.form with a TranslationId, not from a fixed string
            // resource. Callers that omit gestalt get Gestalt.default().
            ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE -> gestalt.form(
                resourcesProvider,
                Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES
            )
            ServerErrorCode.ERR_INVALID_TRIP -> resourcesProvider.formatText(
                R.string.server_error_invalid_trip
            )
            ServerErrorCode.ERR_VALUE_CODE_UNKNOWN -> resourcesProvider.formatText(
                R.string.server_error_value_code_unknown
            )
            ServerErrorCode.ERR_VALUE_CODE_USED -> resourcesProvider.formatText(
                R.string.server_error_value_code_used
            )
            ServerErrorCode.ERR_VALUE_CODE_NO_LONGER_AVAILABLE -> resourcesProvider.formatText(
                R.string.server_error_value_code_no_longer_available
            )
            ServerErrorCode.ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION -> resourcesProvider.formatText(
                R.string.server_error_value_code_account_already_has_subscription
            )
            ServerErrorCode.ERR_VALUE_CODE_EXPIRED -> resourcesProvider.formatText(
                R.string.server_error_value_code_expired
            )
            ServerErrorCode.ERR_PAYMENT_ERROR -> resourcesProvider.formatText(
                R.string.error_payment_error
            )
            ServerErrorCode.ERR_PAYMENT_DECLINED -> resourcesProvider.formatText(
                R.string.server_error_payment_declined
            )
            // Auth-token failures show generic text. Only ERR_TOKEN_EXPIRED maps to the
            // session-expired message.
            ServerErrorCode.ERR_INVALID_AUTH_TOKEN -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_MISSING_AUTH_TOKEN -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_MAX_PENALTY_POINTS_REACHED -> resourcesProvider.formatText(
                R.string.platform_error_exceeded_max_penalty_points
            )
            ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION -> gestalt.form(
                resourcesProvider,
                Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE
            )
            ServerErrorCode.ERR_VALIDATION_FAILED -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_OBOS_MEMBERSHIP_PHONE_NUMBER_UNKNOWN -> resourcesProvider.formatText(
                R.string.error_generic
            )
            ServerErrorCode.ERR_COOLOFF_PERIOD -> gestalt.form(
                resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD
            )
            ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD -> gestalt.form(
                resourcesProvider,
                Gestalt.TranslationId.RESERVATION_COOLOFF_PERIOD
            )
            ServerErrorCode.ERR_USER_CARD_EXPIRED -> resourcesProvider.formatText(
                R.string.server_error_user_card_expired
            )
            ServerErrorCode.ERR_USER_MUST_ADD_PAYMENT_CARD -> resourcesProvider.formatText(
                R.string.server_error_user_must_add_payment_card
            )
            // Both codes return an empty string. Callers must build the text with
            // getWalletBalanceLowMessage and a formatted minimum balance.
            ServerErrorCode.ERR_INSUFFICIENT_FUNDS, ServerErrorCode.ERR_WALLET_BALANCE_LOW -> {
                Timber.d("Handle ERR_INSUFFICIENT_FUNDS, ERR_WALLET_BALANCE_LOW in usage place.")
                ""
            }
            ServerErrorCode.ERR_UNRESPONSIVE_DOCKGROUP -> resourcesProvider.formatText(
                R.string.server_error_unresponsive_dockgroup
            )
            ServerErrorCode.ERR_TOO_MANY_REQUESTS -> resourcesProvider.formatText(
                R.string.server_error_too_many_requests
            )
            ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER -> resourcesProvider.formatText(
                R.string.server_error_unresponsive_controller
            )
            ServerErrorCode.ERR_MAX_VEHICLE_COUNT_REACHED -> gestalt.form(
                resourcesProvider,
                Gestalt.TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED
            )
            ServerErrorCode.ERR_SUBSCRIPTION_INACTIVE -> resourcesProvider.formatText(
                R.string.server_error_subscription_inactive
            )
            ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION -> resourcesProvider.formatText(
                R.string.server_error_user_already_has_reservation
            )
            ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT -> resourcesProvider.formatText(
                R.string.rides_reservation_daily_limit
            )
            ServerErrorCode.ERR_UNKNOWN_QRCODE_FORMAT -> resourcesProvider.formatText(
                R.string.error_unknown_qrcode_format
            )
            ServerErrorCode.ERR_TOKEN_EXPIRED -> resourcesProvider.formatText(
                R.string.error_session_expired
            )
        }

    /**
     * Formats server_error_dockgroup_closed with workingHoursText as its argument. It does not
     * check serverErrorCode, so the caller decides when it applies.
     */
    fun getDockGroupClosedErrorMessage(
        resourcesProvider: ResourceTextResolver,
        workingHoursText: String
    ) = resourcesProvider.formatText(
        R.string.server_error_dockgroup_closed,
        workingHoursText
    )

    /**
     * Formats user_sidebar_balance_too_low_message with the given minimum balance. Like the
     * dock-group helper, it ignores serverErrorCode.
     */
    fun getWalletBalanceLowMessage(
        resourcesProvider: ResourceTextResolver,
        formattedWalletMinBalance: String
    ) = resourcesProvider.formatText(
        R.string.user_sidebar_balance_too_low_message,
        formattedWalletMinBalance
    )

    /**
     * Example: code ERR_GENERIC, platformMessage "x", uuid "" gives "code=ERR_GENERIC, message=x".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("code=$serverErrorCode")

        if (platformMessage.isNotEmpty()) {
            builder.append(", message=$platformMessage")
        }

        if (uuid.isNotEmpty()) {
            builder.append(", uuid=$uuid")
        }

        return builder.toString()
    }
}
