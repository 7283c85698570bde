package app.network

import app.graphql.GraphQLQuery
import app.network.PlatformApi

class ExecuteQuerySuspend<Data>(private val platformApi: PlatformApi, private val query: GraphQLQuery<Data>) {
    /**
     * Each invoke executes the query anew and suspends until the response arrives.
     */
    suspend operator fun invoke() = platformApi.apolloClient.query(query).execute()
}
