/*
 * Error outcome of detaching a partner account: message text plus an ErrorCode4.
 */
package app.graphql

import app.request.ErrorCode4

data class OnDetachPartnerAccountError(
  val message: String,
  val errorCode: ErrorCode4
)
