package app.map.listeners

/**
 * What the map's action button does; MapFragmentBinding dispatches on the ordinal, so the order
 * matters (UNDEFINED last falls to its else branch).
 */
enum class ActionButtonType {
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    UPDATE_PAYMENT_CARD,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    TOP_UP_WALLET,
    SCAN_QR,
    RESOLVE_SUSPENDED_ACCOUNT,
    UNDEFINED,
}

/** The name ScanQrButtonViewState declares for its action. */
typealias FragmentComponentI = ActionButtonType
