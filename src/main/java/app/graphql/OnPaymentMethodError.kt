/*
 * Holds the message and errorCode returned when payment method removal yields PaymentMethodError.
 */
package app.graphql

import app.request.ErrorCode

data class OnPaymentMethodError(
  val message: String,
  val errorCode: ErrorCode
)
