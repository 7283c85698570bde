/*
 * Trip branch of a result, carrying __typename and the TripFields fragment data.
 */
package app.graphql

import app.account.data.TripFields

data class OnTrip(
    val __typename: String,
    val tripFields: TripFields,
)
