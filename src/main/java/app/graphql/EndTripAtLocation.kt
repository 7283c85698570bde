/*
 * Result of ending a trip: __typename plus three nullable branches, for a trip, a station
 * availability error and an unknown error.
 */
package app.graphql

data class EndTripAtLocation(
    val __typename: String,
    val onTrip: OnTrip?,
    val onTripStationAvailabilityError: OnTripStationAvailabilityError?,
    val onTripUnknownError: OnTripUnknownError?,
)
