package no.talrebex.jalritia.model

import app.request.RemoteProductRenewalOptMethod

enum class ProductRenewalOptMethod {
    /** User must opt-in to enable auto-renew */
    IN,

    /** Product will be auto-renewed unless user opts-out */
    OUT,

    /** Product can not be opted-out of, must always be renewed */
    FORCED,

    /** Product can not be renewed */
    DISABLED,

    /** Undefined */
    UNKNOWN;

    companion object {
        // The names the purchase and redeem screens use for the methods above.
        /** The rider opts in (switch shown). */
        @JvmField val OPT_IN = IN
        /** The rider opts out (switch shown). */
        @JvmField val OPT_OUT = OUT
        @JvmField val AUTO_RENEW_CONSENT_ALL = IN
        @JvmField val AUTO_RENEW_CONSENT_SINGLE_TICKET = OUT
        @JvmField val USE_AND_BUY = IN
        @JvmField val REQUIRE_USER_TO_CHECK = OUT
        /** Renewal is always on (no switch). */
        @JvmField val AUTO_RENEW_SILENT_ALL = FORCED
        @JvmField val ALWAYS_CHECKED = FORCED
        /** No renewal choice (no switch). */
        @JvmField val UNATTENDED_ALL = DISABLED
        @JvmField val DEFAULT_ONLY = DISABLED

        fun from(remoteOptMethod: RemoteProductRenewalOptMethod): ProductRenewalOptMethod {
            // Any remote value other than the four known ones maps to UNKNOWN. Product.isRenewable
            // treats UNKNOWN as not renewable.
            return when (remoteOptMethod) {
                RemoteProductRenewalOptMethod.IN -> IN
                RemoteProductRenewalOptMethod.OUT -> OUT
                RemoteProductRenewalOptMethod.FORCED -> FORCED
                RemoteProductRenewalOptMethod.DISABLED -> DISABLED
                else -> UNKNOWN
            }
        }
    }
}
