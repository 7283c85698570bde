/*
 * Deeplink destination carrying the emailToken needed to confirm an email.
 */
package app.graphql


data class EmailConfirmation constructor(
    val emailToken: String
) : DeeplinkDestination()
