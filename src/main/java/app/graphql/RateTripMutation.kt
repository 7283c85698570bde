/*
 * Builds the RateTrip mutation, sending a required trip id and an optional rating, and reads back
 * the trip's userRating through RateTripAdapter.
 */
package app.graphql

import app.graphql.adapters.RateTripAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class RateTripMutation(
        val tripId: String,
        val rating: Optional<Int?>
): Mutation<RateTripData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<RateTripData> {
        return RateTripAdapter.obj(
                false
        )
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // tripId is always written, since the document declares it as a non-null ID.
        writer.name("tripId")
        StringAdapter.toJson(writer, customScalarAdapters, tripId)
        // An Absent rating is omitted entirely; Present(null) writes null, and Present(4) writes
        // 4, a value typed as PositiveInt in the document.
        if (rating is Optional.Present) {
            writer.name("rating")
            IntAdapter.nullable().present().toJson(writer, customScalarAdapters, rating)
        }
    }

    companion object {
        val OPERATION_ID: String
            get() = "1ca3e51a3aeda5270302c81200111e0ec263c707f9c05cb5d74242011f651142"

        /**
         * Only userRating is selected, so RateTripData carries nothing else about the trip.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation RateTrip(\$tripId: ID!, \$rating: PositiveInt) { rateTrip(id: \$tripId, rating: \$rating) { userRating } }"

        val OPERATION_NAME: String
            get() = "RateTrip"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
