/*
 * Result of verifying a phone code: __typename with nullable success and phone-verification-error
 * branches.
 */
package app.graphql

data class VerifyPhoneCodeAndAuthenticate(
    val __typename: String,
    val onSuccessfulAuthentication: OnSuccessfulAuthentication?,
    val onPhoneVerificationError: OnPhoneVerificationError2?,
)
