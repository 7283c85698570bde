package app.welbebex

/**
 * The rider's session as the unlock checks see it, away from any station. The default instance is
 * undefined.
 */
data class SessionEvent(
    val isDefined: Boolean = false,
    val isRiding: Boolean = false,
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
)
