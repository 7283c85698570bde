/*
 * Successful authentication branch pairing the jwt string with the returned user data.
 */
package app.graphql

data class OnSuccessfulAuthentication(
    val jwt: String,
    val user: User3,
)
