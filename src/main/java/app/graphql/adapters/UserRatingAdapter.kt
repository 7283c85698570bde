/*
 * Maps an object with an optional integer userRating to RateTrip and back.
 */
package app.graphql.adapters

import app.graphql.RateTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserRatingAdapter : Adapter<RateTrip> {
    val RESPONSE_NAMES = listOf("userRating")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RateTrip {
        var userRating: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both a JSON null and an absent key leave userRating null, so {} gives
                // RateTrip(userRating = null).
                0 -> userRating = IntAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RateTrip(userRating = userRating)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RateTrip
    ) {
        writer.name("userRating")
        // A null rating is written as an explicit JSON null, so the key is always present in the
        // output.
        IntAdapter.nullable().toJson(writer, customScalarAdapters, value.userRating)
    }
}
