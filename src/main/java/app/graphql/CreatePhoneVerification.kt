/*
 * The phone-verification mutation result: a type name plus three nullable outcome variants, one
 * for verification, one for error and one for rate limit.
 */
package app.graphql

data class CreatePhoneVerification(
    val __typename: String,
    val onPhoneVerification: OnPhoneVerification?,
    val onPhoneVerificationError: OnPhoneVerificationError?,
    val onPhoneVerificationRateLimit: OnPhoneVerificationRateLimit?
)
