/*
 * Defines the RequestTripAdditionalMinutes GraphQL mutation for Apollo. It sends a trip id and a
 * dock group id, and its adapter decodes the reply into RequestTripAdditionalMinutesData.
 */
package app.graphql

import app.graphql.adapters.RequestTripAdditionalMinutesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class RequestTripAdditionalMinutesMutation(
    val tripId: String,
    val dockGroupId: String,
) : Mutation<RequestTripAdditionalMinutesData> {
    override fun adapter(): Adapter<RequestTripAdditionalMinutesData> = RequestTripAdditionalMinutesAdapter.obj(false)

    /**
     * Writes tripId, then dockGroupId; for example, ("t7","d3") gives
     * {"tripId":"t7","dockGroupId":"d3"}. Both are ID! in document(), so neither may be left out.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("tripId")
        StringAdapter.toJson(writer, customScalarAdapters, tripId)
        writer.name("dockGroupId")
        StringAdapter.toJson(writer, customScalarAdapters, dockGroupId)
    }

    override fun id(): String = "f654157315c614ddc58b6fe5e34585da35769ed59c832cb522b5495029593b71"

    /**
     * The reply's __typename decides the branch: a TripAdditionalMinutes carries value and
     * createdAt, and a TripAdditionalMinutesError carries code and message.
     */
    override fun document(): String = "mutation RequestTripAdditionalMinutes(\$tripId: ID!, \$dockGroupId: ID!) { requestTripAdditionalMinutes(tripId: \$tripId, dockGroupId: \$dockGroupId) { __typename ... on TripAdditionalMinutes { value createdAt } ... on TripAdditionalMinutesError { code message } } }"

    override fun name(): String = "RequestTripAdditionalMinutes"

    /**
     * Roots the response at a data field typed Mutation rather than Query.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
