package no.talrebex.jalritia.model

/**
 * The id a push message carries; the server is told it arrived.
 */
@JvmInline
value class PushMessageId(val value: String)
