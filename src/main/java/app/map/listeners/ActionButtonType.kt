/*
 * Lists the kinds of the map action button, from the suspended-account case down to UNDEFINED.
 */
package app.map.listeners

/**
 * What the map's action button does; MapFragmentBinding dispatches on the ordinal, so the order
 * matters. Each type stands at the branch that names it (the suspended account at the message, the
 * card at ADD_PAYMENT_METHOD, the subscription at ADD_SUBSCRIPTION, the wallet at its low-balance
 * text, the scan at SCAN_QR); the three that no branch names fill the others in order. UNDEFINED
 * last falls to its else branch.
 */
enum class ActionButtonType {
    RESOLVE_SUSPENDED_ACCOUNT,
    UPDATE_PAYMENT_CARD,
    ADD_PAYMENT_CARD,
    BUY_SUBSCRIPTION,
    RESOLVE_UNPAID_ORDERS,
    TOP_UP_WALLET,
    SCAN_QR,
    RESOLVE_UNPAID_INVOICES,
    /**
     * Keep this constant last: adding a constant after it, or reordering the others, shifts the
     * ordinals the binding dispatches on.
     */
    UNDEFINED,
}

/** The name ScanQrButtonViewState declares for its action. */
typealias FragmentComponentI = ActionButtonType
