/*
 * Reads and writes a lat/lng pair as a Coord2 whose two coordinates are both optional.
 */
package app.graphql.adapters

import app.graphql.Coord2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableDoubleAdapter

object LatLngAdapter : Adapter<Coord2> {
    val RESPONSE_NAMES: List<String> = listOf("lat", "lng")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coord2 {
        var lat: Double? = null
        var lng: Double? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableDoubleAdapter accepts JSON null, and a field missing altogether also
                // leaves its value null, so an empty object gives Coord2(null, null).
                0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Coord2(
            lat = lat,
            lng = lng,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coord2) {
        writer.name("lat")
        // A null coordinate is written as JSON null rather than left out, so both names are
        // written on every call.
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)

        writer.name("lng")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
}
