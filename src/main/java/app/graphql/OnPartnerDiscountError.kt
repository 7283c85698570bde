/*
 * Pairs an error message with an ApplyPartnerDiscountErrorCode value.
 */
package app.graphql

import app.request.ApplyPartnerDiscountErrorCode

data class OnPartnerDiscountError(
  val message: String,
  val errorCode: ApplyPartnerDiscountErrorCode
)
