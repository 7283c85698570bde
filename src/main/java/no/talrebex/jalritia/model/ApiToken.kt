package no.talrebex.jalritia.model

/**
 * The rider's session token (a jwt) that the server issued at sign-in.
 */
@JvmInline
value class ApiToken(val value: String)
