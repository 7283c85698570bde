package no.talrebex.jalritia.model

/**
 * The device's push token.
 */
@JvmInline
value class FcmToken(val value: String)
