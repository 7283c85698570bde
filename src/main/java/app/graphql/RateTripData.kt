/*
 * Mutation result wrapping a nullable rateTrip; toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class RateTripData(
        val rateTrip: RateTrip?
): Mutation.Data {
    override fun toString(): String = "Data(rateTrip=$rateTrip)"
}
