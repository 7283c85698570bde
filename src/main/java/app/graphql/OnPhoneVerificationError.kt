/*
 * Pairs an error code with its message for phone-verification failures.
 */
package app.graphql

import app.request.ErrorCode2

data class OnPhoneVerificationError(
    val errorCode: ErrorCode2,
    val message: String,
)
