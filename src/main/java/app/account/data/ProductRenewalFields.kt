package app.account.data

/**
 * The productRenewalFields fragment.
 */
data class ProductRenewalFields(
    val productRenewals: List<RemoteProductRenewal>
)
