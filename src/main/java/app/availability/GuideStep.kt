/*
 * The primary-button targets, mostly matching OnboardingStep but with wallet and location steps
 * under different names.
 */
package app.availability

/**
 * What the station sheet's primary button leads the rider to.
 */
enum class GuideStep {
    UNDEFINED,
    GET_STARTED,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    RESOLVE_LOW_WALLET_BALANCE,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    RESOLVE_SUSPENDED_ACCOUNT,
    RESOLVE_LOCATION_ISSUES,
    SCAN_QR,
}
