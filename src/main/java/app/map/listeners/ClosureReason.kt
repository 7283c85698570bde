/*
 * Lists why a rider cannot start a rental: three system-wide reasons first, then the reasons that
 * come from the rider's own account.
 */
package app.map.listeners

/**
 * Why renting is closed; the alert queue shows them in declaration order.
 */
enum class ClosureReason {
    OUTSIDE_SYSTEM_BOUNDS,
    OUTSIDE_SEASON,
    OUTSIDE_OPENING_HOURS,
    USER_ACCOUNT_SUSPENDED,
    USER_HAS_MISSING_SUBSCRIPTION,
    USER_HAS_TO_ADD_PAYMENT_METHOD,
    USER_HAS_EXPIRED_PAYMENT_METHOD,
    USER_HAS_UNPAID_ORDERS,
    USER_HAS_UNPAID_INVOICES,
    USER_HAS_WALLET_LOW_BALANCE,
}
