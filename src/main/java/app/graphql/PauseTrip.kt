/*
 * Holds the pause-trip result: its __typename and the shared TripFields fragment.
 */
package app.graphql

import app.account.data.TripFields

data class PauseTrip(
    val __typename: String,
    val tripFields: TripFields,
)
