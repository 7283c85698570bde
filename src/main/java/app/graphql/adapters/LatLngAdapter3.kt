/*
 * Converts a JSON object with lat and lng numbers to the Polygon class and back.
 */
package app.graphql.adapters

import app.graphql.Polygon
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LatLngAdapter3 : Adapter<Polygon> {
    val RESPONSE_NAMES = listOf("lat", "lng")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Polygon {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both coordinates are nullable, and an absent key leaves its variable null. So
                // {"lat": 1.5} yields Polygon(lat = 1.5, lng = null) without any error.
                0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Polygon(
            lat = lat,
            lng = lng
        )
    }

    /**
     * Both keys are always written, with JSON null for a missing coordinate. A round trip of
     * {"lat": 1.5} therefore gives {"lat": 1.5, "lng": null}.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Polygon) {
        writer.name("lat")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
        writer.name("lng")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
}
