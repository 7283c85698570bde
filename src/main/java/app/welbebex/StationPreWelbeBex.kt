/*
 * Holds a snapshot of every condition for unlocking at the selected station and reduces it to a
 * single unlock status. The fields are plain flags filled by the station check view model. The
 * all-default instance stands for a check whose inputs have not arrived yet.
 */
package app.welbebex

data class StationPreWelbeBex(
    val isDefined: Boolean = false,
    val stationBrief: String = "",
    val mockedTrips: Boolean = false,
    val isRiding: Boolean = false,
    val isStationEnabled: Boolean = false,
    val userHasSuperpowers: Boolean = false,
    val isSystemInSeason: Boolean = false,
    val isSystemInOpeningHours: Boolean = false,
    val userHasSubscription: Boolean = false,
    val userHasRequiredPaymentMethod: Boolean = false,
    val userHasToUpdateExpiredPaymentMethod: Boolean = false,
    val isSystemSuspendingDebtor: Boolean = false,
    val userHasUnpaidOrders: Boolean = false,
    val userHasUnpaidInvoices: Boolean = false,
    val isUserWalletBalanceLow: Boolean = false,
    val isUserBlocked: Boolean = false,
    val isUserLocationKnown: Boolean = false,
    val isUserLocationFresh: Boolean = false,
    val isUserLocationAccurate: Boolean = false,
    val isUserLocationWithinStationUnlockBounds: Boolean = false
) {
    /**
     * Tests the conditions in a fixed order and returns the first that fails, so reordering the
     * branches changes which reason the user sees. For example, a disabled station with a blocked
     * user yields STATION_IS_UNAVAILABLE. isRiding is checked before mockedTrips, and mockedTrips
     * skips every later check. Users with superpowers bypass the season and opening-hours checks.
     * For other users, being out of season is reported before opening hours. Unpaid orders and
     * invoices only block when the system suspends debtors.
     */
    fun getUnlockStatus(): WelbeBexSuccess.UnlockStatus {
        return when {
            !isDefined -> WelbeBexSuccess.UnlockStatus.UNDEFINED
            isRiding -> WelbeBexSuccess.UnlockStatus.ALREADY_RIDING
            mockedTrips -> WelbeBexSuccess.UnlockStatus.UNLOCKABLE
            !isStationEnabled -> WelbeBexSuccess.UnlockStatus.STATION_IS_UNAVAILABLE
            !userHasSuperpowers && !isSystemInSeason -> WelbeBexSuccess.UnlockStatus.OUTSIDE_SEASON
            !userHasSuperpowers && isSystemInSeason && !isSystemInOpeningHours -> WelbeBexSuccess.UnlockStatus.OUTSIDE_OPENING_HOURS
            !userHasSubscription -> WelbeBexSuccess.UnlockStatus.MISSING_SUBSCRIPTION
            !userHasRequiredPaymentMethod -> WelbeBexSuccess.UnlockStatus.MISSING_PAYMENT_CARD
            userHasToUpdateExpiredPaymentMethod -> WelbeBexSuccess.UnlockStatus.EXPIRED_PAYMENT_CARD
            isSystemSuspendingDebtor && userHasUnpaidOrders -> WelbeBexSuccess.UnlockStatus.HAS_UNPAID_ORDERS
            isSystemSuspendingDebtor && userHasUnpaidInvoices -> WelbeBexSuccess.UnlockStatus.HAS_UNPAID_INVOICES
            isUserWalletBalanceLow -> WelbeBexSuccess.UnlockStatus.HAS_LOW_WALLET_BALANCE
            isUserBlocked -> WelbeBexSuccess.UnlockStatus.ACCOUNT_SUSPENDED
            !isUserLocationKnown -> WelbeBexSuccess.UnlockStatus.LOCATION_IS_UNAVAILABLE
            !isUserLocationFresh -> WelbeBexSuccess.UnlockStatus.LOCATION_NOT_FRESH
            !isUserLocationAccurate -> WelbeBexSuccess.UnlockStatus.LOCATION_NOT_ACCURATE
            !isUserLocationWithinStationUnlockBounds -> WelbeBexSuccess.UnlockStatus.OUTSIDE_STATION
            else -> WelbeBexSuccess.UnlockStatus.UNLOCKABLE
        }
    }
}
