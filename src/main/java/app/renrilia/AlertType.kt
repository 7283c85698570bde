/*
 * Picks the single alert the vehicle sheet shows for a session. alertType tests the session's
 * flags in a fixed order and returns the first that applies, so an earlier check hides every later
 * one. isCompleted, isActive and actionType only pass on isDefined or alertType.
 */
package app.renrilia

import app.welbebex.SessionEvent

/**
 * What the vehicle sheet tells the rider before a vehicle can be taken; OK when nothing. The map's
 * action button keys on the order (3..10: buy subscription .. scan QR).
 */
enum class AlertType {
    UNDEFINED,
    ALREADY_RIDING,
    OUTSIDE_SEASON,
    ALERT_SUSPENDED_ACCOUNT,
    ALERT_ADD_PAYMENT_CARD,
    ALERT_VALIDATE_PAYMENT_CARD,
    ALERT_UNSETTLED_ORDER,
    ALERT_UNSETTLED_INVOICE,
    ALERT_PENDING_ACCOUNT,
    ALERT_WALLET_NEGATIVE_BALANCE,
    OK,
    /**
     * Declared last, so its ordinal is 11 even though it is checked right after the season;
     * inserting or moving a constant changes every later ordinal.
     */
    OUTSIDE_OPENING_HOURS,
}

/** Whether every source of the session has been read. */
val SessionEvent.isCompleted: Boolean
    get() = isDefined

/**
 * The first matching condition wins, in the order of the station unlock checks; a missing
 * subscription is the suspended-account alert (buy a subscription).
 */
val SessionEvent.alertType: AlertType
    get() = when {
        !isDefined -> AlertType.UNDEFINED
        isRiding -> AlertType.ALREADY_RIDING
        // Superpowers skip only the season and opening-hours checks; e.g. a rider outside season
        // without a subscription gets OUTSIDE_SEASON, not ALERT_SUSPENDED_ACCOUNT.
        !userHasSuperpowers && !isSystemInSeason -> AlertType.OUTSIDE_SEASON
        !userHasSuperpowers && !isSystemInOpeningHours -> AlertType.OUTSIDE_OPENING_HOURS
        !userHasSubscription -> AlertType.ALERT_SUSPENDED_ACCOUNT
        !userHasRequiredPaymentMethod -> AlertType.ALERT_ADD_PAYMENT_CARD
        userHasToUpdateExpiredPaymentMethod -> AlertType.ALERT_VALIDATE_PAYMENT_CARD
        isSystemSuspendingDebtor && userHasUnpaidOrders -> AlertType.ALERT_UNSETTLED_ORDER
        isSystemSuspendingDebtor && userHasUnpaidInvoices -> AlertType.ALERT_UNSETTLED_INVOICE
        isUserWalletBalanceLow -> AlertType.ALERT_WALLET_NEGATIVE_BALANCE
        isUserBlocked -> AlertType.ALERT_PENDING_ACCOUNT
        else -> AlertType.OK
    }

/** Whether the session has been read (the map's action button then picks its type). */
val SessionEvent.isActive: Boolean
    get() = isDefined

/** The alert as the map's action button reads it. */
fun SessionEvent.actionType(): AlertType = alertType
