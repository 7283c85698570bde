package app.graphql.adapters

import app.graphql.Coord3
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Both coordinates are optional doubles. No range check is made, and a missing key leaves its
 * value null.
 */
internal object CoordAdapter : Adapter<Coord3> {
  private val RESPONSE_NAMES: List<String> = listOf("lat", "lng")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coord3 {
    var lat: Double? = null
    var lng: Double? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> lat = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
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
    // The lat and lng keys are always written, with null when a value is absent.
    writer.name("lat")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
}
