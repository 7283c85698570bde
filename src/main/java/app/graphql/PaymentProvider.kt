/*
 * Payment provider result: the __typename plus nullable Payex and Stripe fields.
 */
package app.graphql

data class PaymentProvider(
    val __typename: String,
    val onPaymentProviderPayex: OnPaymentProviderPayex?,
    val onPaymentProviderStripe: OnPaymentProviderStripe?,
)
