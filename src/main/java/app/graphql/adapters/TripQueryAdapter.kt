/*
 * Converts the trip query data between JSON and TripData, whose trip field may be null. The nested
 * trip object goes to TripFragmentAdapter, buffered so that adapter can rewind.
 */
package app.graphql.adapters

import app.graphql.Trip3
import app.graphql.TripData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object TripQueryAdapter : Adapter<TripData> {
  public val RESPONSE_NAMES: List<String> = listOf("trip")

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TripData {
    var trip: Trip3? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the nested object, which TripFragmentAdapter needs for its rewind, and
        // nullable() turns a JSON null into a null trip.
        0 -> trip = TripFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing trip key and a null one both leave trip null.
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
    // Uses the same buffered, nullable wrapping as fromJson.
    TripFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.trip)
  }
}
