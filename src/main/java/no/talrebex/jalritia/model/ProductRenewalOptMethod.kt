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
