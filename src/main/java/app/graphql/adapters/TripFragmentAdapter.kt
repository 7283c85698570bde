package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.Trip3
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.StringAdapter

/**
 * Builds a Trip3 from __typename plus the trip fields fragment, both taken from one response
 * object.
 */
public object TripFragmentAdapter : Adapter2<Trip3> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override public fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      Trip3 {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment's fields are read from the same response object.
    reader.skipValue()
    val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)
    // __typename is required; a missing or null value throws NullPointerException.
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
    // No field name is written first, so the fragment's fields sit beside __typename.
    TripFieldsAdapter.toJson(writer, customScalarAdapters, value.tripFields)
  }
}
