/*
 * Payment result carrying __typename and the PaymentIntentChargeFields fragment data read from it.
 */
package app.graphql

import app.account.data.PaymentIntentChargeFields

data class PayInvoiceCharge(
    val __typename: String,
    val paymentIntentChargeFields: PaymentIntentChargeFields,
)
