/*
 * Start-trip-with-vehicle payload: __typename plus the TripResponseFields fragment data.
 */
package app.graphql

import app.account.data.TripResponseFields

data class StartTripWithVehicle(
    val `__typename`: String,
    val tripResponseFields: TripResponseFields
)
