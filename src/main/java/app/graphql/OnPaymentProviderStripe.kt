/*
 * Variant carrying only the type name, for the Stripe payment provider.
 */
package app.graphql

data class OnPaymentProviderStripe(val __typename: String)
