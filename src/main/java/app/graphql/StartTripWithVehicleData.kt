package app.graphql

import app.graphql.core.GraphQLData

/**
 * startTripWithVehicle is non-null, unlike TripData.trip, so an absent value cannot be held here.
 */
data class StartTripWithVehicleData(
    val startTripWithVehicle: StartTripWithVehicle
) : GraphQLData {
    override fun toString(): String = "Data(startTripWithVehicle=$startTripWithVehicle)"
}
