/*
 * Binds one Apollo query to the API client; invoking the object suspends and returns the response.
 */
package app.network

import com.apollographql.apollo3.api.Query
import app.network.PlatformApi

class ExecuteQuerySuspend<Data : Query.Data>(private val platformApi: PlatformApi, private val query: Query<Data>) {
    suspend operator fun invoke() = platformApi.apolloClient.query(query).execute()
}
