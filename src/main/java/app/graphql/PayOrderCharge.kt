/*
 * Pairs a charge result's type name with its parsed paymentIntentChargeFields data.
 */
package app.graphql

import app.account.data.PaymentIntentChargeFields

data class PayOrderCharge(
  val __typename: String,
  val paymentIntentChargeFields: PaymentIntentChargeFields,
)
