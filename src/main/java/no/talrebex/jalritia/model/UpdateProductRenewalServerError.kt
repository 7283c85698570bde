/*
 * Wraps a product-renewal error from the GraphQL response as a RuntimeException that keeps the
 * server's message and its ProductRenewalErrorCode. from returns the result of withServerCause.
 */
package no.talrebex.jalritia.model

import app.graphql.OnUpdateProductRenewalError
import app.request.ProductRenewalErrorCode

class UpdateProductRenewalServerError(
    message: String,
    val errorCode: ProductRenewalErrorCode
) : RuntimeException(message) {
    companion object {
        fun from(error: OnUpdateProductRenewalError) =
            UpdateProductRenewalServerError(
                error.message,
                error.errorCode
            ).withServerCause()
    }
}
