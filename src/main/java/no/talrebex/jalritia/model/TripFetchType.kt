/*
 * Four fetch kinds as a plain enum, with no data or behaviour.
 */
package no.talrebex.jalritia.model

enum class TripFetchType {
    FULL,
    PARTIAL,
    GBFS,
    REST,
}
