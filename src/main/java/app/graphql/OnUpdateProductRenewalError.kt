/*
 * Holds the errorCode and message of a failed product renewal update.
 */
package app.graphql

import app.request.ErrorCode5

data class OnUpdateProductRenewalError(
  val errorCode: ErrorCode5,
  val message: String
)
