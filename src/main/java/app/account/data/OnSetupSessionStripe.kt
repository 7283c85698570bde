/*
 * Holds the redirect URL returned for a Stripe setup session.
 */
package app.account.data

data class OnSetupSessionStripe(val redirectUrl: String)
