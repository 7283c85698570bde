/*
 * Start-trip payload made of its typename and the trip response fields fragment.
 */
package app.graphql

import app.account.data.TripResponseFields

data class StartTripWithStation(
    val __typename: String,
    val tripResponseFields: TripResponseFields
)
