/*
 * Wraps a system identifier string, with one fixed default identifier.
 */
package no.talrebex.jalritia.model

@JvmInline
value class SystemId(val value: String = "inurba-gdansk")
