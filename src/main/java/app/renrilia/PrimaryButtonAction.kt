/*
 * A plain list of button actions; any when over it needs a branch for each new constant.
 */
package app.renrilia

/**
 * What the vehicle sheet's primary button does.
 */
enum class PrimaryButtonAction {
    UNDEFINED,
    GET_STARTED,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    TOP_UP_WALLET,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    RESOLVE_SUSPENDED_ACCOUNT,
    SCAN_QR,
}
