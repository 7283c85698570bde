/*
 * Reads and writes a coordinate pair with a nullable latitude and longitude under the lat and lng
 * JSON keys. Both values are optional, so a missing or null key leaves that side null instead of
 * failing.
 */
package app.graphql.adapters

import app.graphql.Coord3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableDoubleAdapter

internal object CoordAdapter : Adapter<Coord3> {
  private val RESPONSE_NAMES: List<String> = listOf("lat", "lng")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coord3 {
    var lat: Double? = null
    var lng: Double? = null
    while (true) {
      // selectName gives 0 for lat and 1 for lng, and it gives -1 at the end of the object, which
      // ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Coord3(
      lat = lat,
      lng = lng,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Coord3,
  ) {
    writer.name("lat")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
}
