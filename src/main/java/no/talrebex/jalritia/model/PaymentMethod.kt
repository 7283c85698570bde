/*
 * Base type for payment methods, with a check of removal responses.
 */
package no.talrebex.jalritia.model

import app.graphql.RemovePaymentMethod
import timber.log.Timber

sealed class PaymentMethod {
    abstract val isRemovable: Boolean

    companion object {
        fun fromRemoteRemoval(result: RemovePaymentMethod) {
            // Dispatches on the __typename string. ObjectDeleted returns normally,
            // PaymentMethodError throws its server error, and anything else is logged and then
            // throws a generic platform error.
            return when (result.__typename) {
                "PaymentMethodError" -> throw PaymentMethodServerError.from(result.onPaymentMethodError!!)
                "ObjectDeleted" -> { /* no-op */ }
                else -> {
                    Timber.d("Unknown removePaymentMethod response type: ${result.__typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }
    }
}
