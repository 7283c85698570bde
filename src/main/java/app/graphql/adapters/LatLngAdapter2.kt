/*
 * Maps a JSON object with lat and lng numbers to and from a LockFence, with each coordinate
 * nullable. Reading fills whichever listed keys arrive, in any order, and builds the value once
 * selectName stops matching them. Writing emits both keys, with a null coordinate written as JSON
 * null, and leaves the object braces to an obj() wrapper.
 */
package app.graphql.adapters

import app.graphql.LockFence
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableDoubleAdapter

object LatLngAdapter2 : Adapter<LockFence> {
    val RESPONSE_NAMES = listOf("lat", "lng")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LockFence {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return LockFence(
            lat = lat,
            lng = lng
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LockFence) {
        writer.name("lat")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
        writer.name("lng")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
}
