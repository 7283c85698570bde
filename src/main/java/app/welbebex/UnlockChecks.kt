/*
 * Holds the enums for unlock outcomes: the rider's extra-time choices at a station, and the
 * statuses telling whether a vehicle may be unlocked. Each is a plain enum with no data.
 */
package app.welbebex

/** What the rider may do about extra time at a station. */
enum class ExtraTimeAction {
    NO_AVAILABLE_PARKING,
    REQUEST_EXTRA_TIME_NOT_ALLOWED,
    REQUEST_EXTRA_TIME_ALLOWED,
}

/** The outcome of the unlock checks. */
object WelbeBexSuccess {
    /** Why a vehicle can or cannot be unlocked; StationDetailsViewModel.toStationInfoState reads the ordinals. */
    enum class UnlockStatus {
        /**
         * Keep the order, because the ordinals are positional. Inserting an entry shifts every
         * later one: now UNLOCKABLE is 15 and ALREADY_RIDING 16.
         */
        UNDEFINED,
        STATION_IS_UNAVAILABLE,
        OUTSIDE_SEASON,
        OUTSIDE_OPENING_HOURS,
        MISSING_SUBSCRIPTION,
        MISSING_PAYMENT_CARD,
        EXPIRED_PAYMENT_CARD,
        HAS_UNPAID_ORDERS,
        HAS_UNPAID_INVOICES,
        HAS_LOW_WALLET_BALANCE,
        ACCOUNT_SUSPENDED,
        LOCATION_IS_UNAVAILABLE,
        LOCATION_NOT_FRESH,
        LOCATION_NOT_ACCURATE,
        OUTSIDE_STATION,
        UNLOCKABLE,
        ALREADY_RIDING,
    }
}
