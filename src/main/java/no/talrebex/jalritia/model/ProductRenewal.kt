/*
 * Turns the GraphQL response to a renewal update into a list of pending, scheduled or failed
 * renewals, each keyed by product id. The top-level from dispatches on __typename: a user result
 * maps each of its renewals, an error result is thrown as a server error, and any other typename
 * is logged and thrown as a generic platform error. Each renewal entry is dispatched by __typename
 * again, to a private converter for its kind.
 */
package no.talrebex.jalritia.model

import app.account.data.RemoteProductRenewal
import app.account.data.RemoteProductRenewalFailed
import app.account.data.RemoteProductRenewalPending
import app.account.data.RemoteProductRenewalScheduled
import app.graphql.UpdateProductRenewal
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate")
sealed class ProductRenewal {
    abstract val productId: ProductId

    companion object {
        /**
         * Returns only for a User result; both other branches throw, so callers must be ready to
         * catch the errors.
         */
        fun from(result: UpdateProductRenewal): List<ProductRenewal> {
            return when (result.__typename) {
                "User" -> {
                    // Entries with an unrecognised typename map to null and mapNotNull drops them,
                    // so the list can be shorter than the response.
                    result.onUser!!.productRenewalFields.productRenewals.mapNotNull {
                        from(it)
                    }
                }
                "UpdateProductRenewalError" -> {
                    result.onUpdateProductRenewalError!!.let { throw UpdateProductRenewalServerError.from(it) }
                }
                else -> {
                    Timber.e("Unknown UpdateProductRenewal response: ${result.__typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        /**
         * Each !! relies on the field that matches __typename being present; if it is absent, a
         * NullPointerException is thrown.
         */
        fun from(remoteProductRenewal: RemoteProductRenewal): ProductRenewal? {
            return when (remoteProductRenewal.__typename) {
                "ProductRenewalPending" -> {
                    remoteProductRenewal.pending!!.let { from(it) }
                }

                "ProductRenewalScheduled" -> {
                    remoteProductRenewal.scheduled!!.let { from(it) }
                }

                "ProductRenewalFailed" -> {
                    remoteProductRenewal.failed!!.let { from(it) }
                }
                else -> {
                    null
                }
            }
        }

        private fun from(pending: RemoteProductRenewalPending) = ProductRenewalPending(
            productId = ProductId(pending.product.id)
        )

        /**
         * A missing price becomes 0.0 through the product default.
         */
        private fun from(scheduled: RemoteProductRenewalScheduled) = ProductRenewalScheduled(
            productId = ProductId(scheduled.product.id),
            productPrice = scheduled.product.price ?: Product.PRODUCT_PRICE_DEFAULT,
            scheduledAt = scheduled.scheduledDate
        )

        /**
         * A missing product name becomes an empty string.
         */
        private fun from(failed: RemoteProductRenewalFailed) = ProductRenewalFailed(
            productId = ProductId(failed.product.id),
            productName = failed.product.name ?: ""
        )
    }
}
