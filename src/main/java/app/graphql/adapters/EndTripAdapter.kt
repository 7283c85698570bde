/*
 * Maps the endTrip data, one required endTrip field, to EndTripData and back. The field is decoded
 * by TypedFragmentAdapter2 wrapped in obj(true). Buffering is needed because that adapter rewinds
 * to read the trip fragment from the start of the object.
 */
package app.graphql.adapters

import app.graphql.EndTrip
import app.graphql.EndTripData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EndTripAdapter : Adapter<EndTripData> {
    val RESPONSE_NAMES = listOf("endTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndTripData {
        var endTrip: EndTrip? = null

        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> endTrip = TypedFragmentAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws a NullPointerException when the response has no endTrip field.
        return EndTripData(endTrip!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndTripData) {
        writer.name("endTrip")
        TypedFragmentAdapter2.obj(true).toJson(writer, customScalarAdapters, value.endTrip)
    }
}
