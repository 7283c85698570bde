/*
 * Stripe checkout session case, carrying only a redirect URL.
 */
package app.graphql

data class OnCheckoutSessionStripe(
    val redirectUrl: String,
)
