/*
 * Mutation result that wraps the endTripAtLocation field; toString labels it Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class EndTripAtLocationData(
    val endTripAtLocation: EndTripAtLocation
) : Mutation.Data {
    override fun toString(): String {
        return "Data(endTripAtLocation=$endTripAtLocation)"
    }
}
