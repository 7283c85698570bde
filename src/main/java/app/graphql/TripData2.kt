/*
 * Query data holding one nullable trip, which prints under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class TripData2(val trip: Trip4?) : Query.Data {
    override fun toString() = "Data(trip=$trip)"
}
