/*
 * Mutation result holding the non-null startTripWithStation payload; toString prints it under the
 * name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class StartTripData(
    val startTripWithStation: StartTripWithStation
) : Mutation.Data {
    override fun toString(): String = "Data(startTripWithStation=$startTripWithStation)"
}
