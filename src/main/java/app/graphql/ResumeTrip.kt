/*
 * Pairs a __typename with trip data parsed as TripFields.
 */
package app.graphql

import app.account.data.TripFields

data class ResumeTrip(
  val __typename: String,
  val tripFields: TripFields
)
