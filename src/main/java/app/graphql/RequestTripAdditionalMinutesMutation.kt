package app.graphql

import app.graphql.adapters.RequestTripAdditionalMinutesAdapter

data class RequestTripAdditionalMinutesMutation(
    val tripId: String,
    val dockGroupId: String,
) : l3.u_2 {
    override fun a(): l3.w_2 = l3.c_2.b(RequestTripAdditionalMinutesAdapter, false)

    /**
     * Keys must match $tripId and $dockGroupId in the mutation text, and both are required IDs.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2) {
        writer.j0("tripId")
        l3.c_2.a.b(writer, customScalarAdapters, tripId)
        writer.j0("dockGroupId")
        l3.c_2.a.b(writer, customScalarAdapters, dockGroupId)
    }

    override fun c(): String = "f654157315c614ddc58b6fe5e34585da35769ed59c832cb522b5495029593b71"

    /**
     * The result is one of two shapes: value and createdAt on success, or code and message on
     * error.
     */
    override fun d(): String = "mutation RequestTripAdditionalMinutes(\$tripId: ID!, \$dockGroupId: ID!) { requestTripAdditionalMinutes(tripId: \$tripId, dockGroupId: \$dockGroupId) { __typename ... on TripAdditionalMinutes { value createdAt } ... on TripAdditionalMinutesError { code message } } }"

    override fun e(): String = "RequestTripAdditionalMinutes"
}
