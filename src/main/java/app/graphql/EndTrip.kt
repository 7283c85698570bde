/*
 * Trip result pairing its GraphQL type name with the fields read through TripFields.
 */
package app.graphql

import app.account.data.TripFields

data class EndTrip(
    val __typename: String,
    val tripFields: TripFields,
)
