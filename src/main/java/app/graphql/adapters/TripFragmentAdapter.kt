/*
 * Reads and writes a Trip3, which pairs the object's __typename with trip fields parsed by
 * TripFieldsAdapter from the same JSON object. fromJson reads __typename, rewinds the reader to
 * the start of the object, and lets readTripFields read it again. toJson writes __typename and
 * then the trip fields into the same object.
 */
package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.Trip3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter

public object TripFragmentAdapter : Adapter<Trip3> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Trip3 {
    var __typename: String? = null

    // This pass keeps only __typename.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment's fields are read from the same response object.
    reader.rewind()
    // rewind needs a buffered reader, which is why TripQueryAdapter wraps this adapter with
    // obj(true).
    val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)
    // __typename!! throws when the object has no __typename key.
    return Trip3(
      __typename = __typename!!,
      tripFields = tripFields
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Trip3
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The trip fields are written after __typename with no braces of their own, so they go into
    // the object the caller already opened.
    TripFieldsAdapter.writeTripFields(writer, customScalarAdapters, value.tripFields)
  }
}
