/*
 * Pairs a __typename with order data parsed as PaymentFields.
 */
package app.graphql

import app.account.data.PaymentFields

data class PayoffUnpaidOrder(
  val __typename: String,
  val orderInfoFields: PaymentFields
)
