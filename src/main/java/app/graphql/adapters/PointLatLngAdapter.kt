/*
 * Converts a JSON object holding nullable lat and lng numbers to and from a RequestFence. Reading
 * collects the two keys in any order and builds the value at the end. Writing emits lat then lng,
 * null values included, without the surrounding braces.
 */
package app.graphql.adapters

import app.graphql.RequestFence
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PointLatLngAdapter : Adapter<RequestFence> {
    val RESPONSE_NAMES = listOf("lat", "lng")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestFence {
        var lat: Double? = null
        var lng: Double? = null
        // selectName yields 0 for lat and 1 for lng, matching RESPONSE_NAMES, and any other result
        // ends the loop. A missing key leaves its coordinate null, and a repeated key keeps its
        // last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RequestFence(
            lat = lat,
            lng = lng
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestFence) {
        writer.name("lat")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
        writer.name("lng")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
}
