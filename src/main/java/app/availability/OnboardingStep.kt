/*
 * The notice action targets; names are matched as strings by stepDestination, so renaming a
 * constant changes routing.
 */
package app.availability

/**
 * The step the station sheet's notice action leads the rider to.
 */
enum class OnboardingStep {
    UNDEFINED,
    GET_STARTED,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    TOP_UP_WALLET,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    RESOLVE_SUSPENDED_ACCOUNT,
    RESOLVE_UNKNOWN_LOCATION,
    SCAN_QR,
    UNLOCK_VEHICLE_BY_CATEGORY,
    END_TRIP,
    EXTRA_TIME,
}
