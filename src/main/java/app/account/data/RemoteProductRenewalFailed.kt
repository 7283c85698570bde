/*
 * Failed-renewal branch of RemoteProductRenewal, holding only its ProductWithName.
 */
package app.account.data

data class RemoteProductRenewalFailed(
    val product: ProductWithName
)
