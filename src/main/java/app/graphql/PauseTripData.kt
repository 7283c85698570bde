/*
 * Mutation data root that wraps the pauseTrip result; toString prints it as Data.
 */
package app.graphql

data class PauseTripData(
    val pauseTrip: PauseTrip,
) : com.apollographql.apollo3.api.Mutation.Data {
    override fun toString(): String = "Data(pauseTrip=$pauseTrip)"
}
