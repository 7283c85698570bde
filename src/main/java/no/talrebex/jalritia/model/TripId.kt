package no.talrebex.jalritia.model

/**
 * The server's id of one Trip, kept apart from other string ids by its type.
 */
@JvmInline
value class TripId(val value: String = "")
