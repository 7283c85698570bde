package no.talrebex.jalritia.model

/**
 * The server's id of one User, kept apart from other string ids by its type.
 */
@JvmInline
value class UserId(val value: String)
