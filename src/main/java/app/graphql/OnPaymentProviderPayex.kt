/*
 * Variant carrying only the type name, for the Payex payment provider.
 */
package app.graphql

data class OnPaymentProviderPayex(val __typename: String)
