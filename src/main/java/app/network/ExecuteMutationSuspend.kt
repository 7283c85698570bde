package app.network

import app.graphql.GraphQLOperation
import app.network.PlatformApi

class ExecuteMutationSuspend<Data>(private val platformApi: PlatformApi, private val mutation: GraphQLOperation<Data>) {
    /**
     * Each invoke sends the mutation again and suspends until the response arrives.
     */
    suspend operator fun invoke() = platformApi.apolloClient.mutation(mutation).execute()
}
