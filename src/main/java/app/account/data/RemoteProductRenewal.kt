package app.account.data

/**
 * One entry of productRenewals: its __typename and the branch that matches it.
 */
data class RemoteProductRenewal(
    val __typename: String,
    val pending: RemoteProductRenewalPending?,
    val scheduled: RemoteProductRenewalScheduled?,
    val failed: RemoteProductRenewalFailed?
)
