/*
 * Mutation result wrapping the startTripWithVehicle payload; toString prints it under a Data
 * label.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class StartTripWithVehicleData(
    val startTripWithVehicle: StartTripWithVehicle
) : Mutation.Data {
    override fun toString(): String = "Data(startTripWithVehicle=$startTripWithVehicle)"
}
