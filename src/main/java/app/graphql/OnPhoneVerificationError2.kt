/*
 * Error branch of a phone verification answer; toString leaves the 2 out of its name.
 */
package app.graphql

import app.request.ErrorCode2

data class OnPhoneVerificationError2(
    val errorCode: ErrorCode2,
    val message: String,
) {
    override fun toString(): String {
        return "OnPhoneVerificationError(errorCode=$errorCode, message=$message)"
    }
}
