/*
 * Maps the rateTrip response field to RateTripData, with UserRatingAdapter handling the nested
 * object.
 */
package app.graphql.adapters

import app.graphql.RateTrip
import app.graphql.RateTripData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RateTripAdapter : Adapter<RateTripData> {
    val RESPONSE_NAMES = listOf("rateTrip")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RateTripData {
        var rateTrip: RateTrip? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets a JSON null come back as a null rateTrip. obj(false) opens and
                // closes the object without buffering, and UserRatingAdapter reads it in a single
                // pass.
                0 -> rateTrip = UserRatingAdapter
                    .obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here, so a missing rateTrip key also yields rateTrip = null instead of an
        // exception.
        return RateTripData(rateTrip = rateTrip)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RateTripData
    ) {
        writer.name("rateTrip")
        // A null rateTrip is written as JSON null under the key rather than being left out.
        UserRatingAdapter
            .obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.rateTrip)
    }
}
