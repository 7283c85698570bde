/*
 * Turns a phone-verification mutation response into a token or an exception, choosing the branch
 * by the response's __typename.
 */
package no.talrebex.jalritia.model

import app.graphql.CreatePhoneVerification
import kotlin.time.Duration.Companion.seconds

@JvmInline
value class VerificationToken(val value: String = "") {
    companion object {
        fun fromRemote(mutationResponse: CreatePhoneVerification): VerificationToken {
            // Only "PhoneVerification" returns a token, holding its sid; the other two known types
            // throw their own errors, and any other type throws a generic platform error.
            return when (mutationResponse.__typename) {
                "PhoneVerification" -> with(mutationResponse.onPhoneVerification!!) {
                    VerificationToken(sid)
                }
                "PhoneVerificationError" -> with(mutationResponse.onPhoneVerificationError!!) {
                    throw PhoneVerificationError(
                        errorCode = PhoneVerificationErrorCode.fromRemote(errorCode)
                    )
                }
                "PhoneVerificationRateLimit" -> with(mutationResponse.onPhoneVerificationRateLimit!!) {
                    throw no.talrebex.jalritia.model.PhoneVerificationRateLimitError(
                        blockedDuration = ttl.seconds
                    )
                }
                else -> throw UipPlatformError(serverErrorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC)
            }
        }
    }
}
