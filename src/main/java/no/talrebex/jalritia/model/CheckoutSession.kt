/*
 * Turns GraphQL checkout and setup-session results into one redirect URL, choosing the branch by
 * each response's type name.
 */
package no.talrebex.jalritia.model

import app.account.data.SetupSessionResult
import app.graphql.PayOrderCheckout
import timber.log.Timber

data class CheckoutSession(
    val redirectUrl: String
) {
    companion object {
        fun from(checkout: PayOrderCheckout): CheckoutSession {
            return when (checkout.__typename) {
                "CheckoutSessionStripe" -> {
                    // The !! means the fragment matching the type name must be present, or a
                    // NullPointerException is thrown instead of the platform error.
                    val codata = checkout.onCheckoutSessionStripe!!
                    CheckoutSession(redirectUrl = codata.redirectUrl)
                }
                "CheckoutSessionPayex" -> {
                    val codata = checkout.onCheckoutSessionPayex!!
                    CheckoutSession(redirectUrl = codata.redirectUrl)
                }
                else -> {
                    // An unknown checkout type is logged and then reported as a generic platform
                    // error, so callers never get a session without a URL.
                    Timber.d("Unknown payOrderCheckout response type: ${checkout.__typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        fun fromRemote(result: SetupSessionResult): CheckoutSession {
            // Unlike from, an unknown setup type does not throw but yields a session whose
            // redirect URL is empty.
            val redirectUrl =
                when (result.__typename) {
                    "SetupSessionStripe" -> {
                        val r = result.onSetupSessionStripe!!
                        r.redirectUrl
                    }
                    "SetupSessionPayex" -> {
                        val r = result.onSetupSessionPayex!!
                        r.redirectUrl
                    }
                    else -> ""
                }
            return CheckoutSession(
                redirectUrl = redirectUrl
            )
        }
    }
}
