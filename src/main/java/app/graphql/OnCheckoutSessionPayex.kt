/*
 * Payex checkout session case, carrying only a redirect URL.
 */
package app.graphql

data class OnCheckoutSessionPayex(
    val redirectUrl: String,
)
