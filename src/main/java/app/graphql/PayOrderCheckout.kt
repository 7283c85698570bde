/*
 * Checkout reply holding its __typename and one nullable field each for the Payex and Stripe
 * session cases.
 */
package app.graphql

data class PayOrderCheckout(
    val __typename: String,
    val onCheckoutSessionPayex: OnCheckoutSessionPayex?,
    val onCheckoutSessionStripe: OnCheckoutSessionStripe?,
)
