/*
 * Carries a rate-limit message together with its integer ttl value.
 */
package app.graphql

data class OnPhoneVerificationRateLimit(
    val message: String,
    val ttl: Int,
)
