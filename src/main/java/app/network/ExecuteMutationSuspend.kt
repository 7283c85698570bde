/*
 * Binds one Apollo mutation to the API client; invoking the object suspends and returns the
 * response.
 */
package app.network

import com.apollographql.apollo3.api.Mutation
import app.network.PlatformApi

class ExecuteMutationSuspend<Data : Mutation.Data>(private val platformApi: PlatformApi, private val mutation: Mutation<Data>) {
    suspend operator fun invoke() = platformApi.apolloClient.mutation(mutation).execute()
}
