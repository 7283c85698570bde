/*
 * Pairs a __typename string with the trip's TripFields fragment data.
 */
package app.account.data

data class OnTrip (
    val __typename: String,
    val tripFields: TripFields
)
