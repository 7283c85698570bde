/*
 * Query result holding a nullable list of trips, whose entries may themselves be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class TripsData(
    val trips: List<Trip2?>?,
) : Query.Data {
    override fun toString(): String = "Data(trips=$trips)"
}
