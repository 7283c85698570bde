/*
 * Pending-renewal branch of RemoteProductRenewal, holding only its Product3.
 */
package app.account.data

data class RemoteProductRenewalPending(
    val product: Product3
)
