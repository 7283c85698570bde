/*
 * Carries only the id string of a trip result.
 */
package app.graphql

data class CurrentTrip(
    val id: String,
)
