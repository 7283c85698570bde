/*
 * Query result holding a nullable trip, printed as Data(trip=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class TripData(
    val trip: Trip3?
) : Query.Data {
    override fun toString(): String = "Data(trip=$trip)"
}
