/*
 * Turns the result of verifying a phone code into a signed-in user with its JWT, or throws. The
 * success fragment is checked first, so it wins if both fragments are present. A verification
 * error becomes PhoneVerificationError with its converted code.
 */
package no.talrebex.jalritia.model

import app.graphql.OnPhoneVerificationError2
import app.graphql.OnSuccessfulAuthentication
import app.graphql.VerifyPhoneCodeAndAuthenticate

data class AuthenticatedUser(val user: User, val token: String) {
    companion object {
        fun from(loginResult: VerifyPhoneCodeAndAuthenticate): AuthenticatedUser {
            val successfulAuthentication: OnSuccessfulAuthentication? = loginResult.onSuccessfulAuthentication

            if (successfulAuthentication != null) {
                with(successfulAuthentication) {
                    return AuthenticatedUser(
                        User.from(user.userFields),
                        jwt
                    )
                }
            }
            val failedAuthentication: OnPhoneVerificationError2? = loginResult.onPhoneVerificationError
            if (failedAuthentication != null) {
                with(failedAuthentication) {
                    throw PhoneVerificationError(
                        PhoneVerificationErrorCode.fromRemote(
                            errorCode
                        )
                    )
                }
            }

            // Reached only when neither fragment is set, so such a response raises a generic
            // platform error instead of returning a user.
            throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
        }
    }
}
