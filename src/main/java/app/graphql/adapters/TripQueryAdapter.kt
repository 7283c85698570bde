package app.graphql.adapters

import app.graphql.Trip3
import app.graphql.TripData
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.nullable
import app.graphql.runtime.obj

/**
 * Data object for the trip query. trip is nullable and parsed through TripFragmentAdapter.
 */
public object TripQueryAdapter : Adapter2<TripData> {
  public val RESPONSE_NAMES: List<String> = listOf("trip")

  override public fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      TripData {
    var trip: Trip3? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null or an absent field leaves trip null, and nothing here throws for it.
        0 -> trip = nullable(obj(TripFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return TripData(
      trip = trip
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TripData
  ) {
    writer.name("trip")
    nullable(obj(TripFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.trip)
  }
}
