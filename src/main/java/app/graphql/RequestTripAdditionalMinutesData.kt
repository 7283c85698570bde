/*
 * Wraps the additional-minutes request result as Apollo mutation data, which prints under the name
 * Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class RequestTripAdditionalMinutesData(
    val requestTripAdditionalMinutes: RequestTripAdditionalMinutes
) : Mutation.Data {
    override fun toString() = "Data(requestTripAdditionalMinutes=$requestTripAdditionalMinutes)"
}
