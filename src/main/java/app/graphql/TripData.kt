package app.graphql

import app.graphql.core.GraphQLData

data class TripData(
    val trip: Trip3?
) : GraphQLData {
    /**
     * This prints as Data(...), not TripData(...), so search logs for Data.
     */
    override fun toString(): String = "Data(trip=$trip)"
}
