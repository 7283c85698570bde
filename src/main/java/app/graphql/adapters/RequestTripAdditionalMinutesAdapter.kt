package app.graphql.adapters

import app.graphql.RequestTripAdditionalMinutes
import app.graphql.RequestTripAdditionalMinutesData
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.obj

/**
 * Data object for the request-trip-additional-minutes response. The result is required and parsed
 * by TripAdditionalMinutesResultAdapter.
 */
object RequestTripAdditionalMinutesAdapter : Adapter2<RequestTripAdditionalMinutesData> {
  val RESPONSE_NAMES: List<String> = listOf("requestTripAdditionalMinutes")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      RequestTripAdditionalMinutesData {
    var requestTripAdditionalMinutes: RequestTripAdditionalMinutes? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The flag passed to obj matches the one in toJson, so change both together.
        0 -> requestTripAdditionalMinutes = obj(TripAdditionalMinutesResultAdapter, true)
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if the field was absent or null.
    return RequestTripAdditionalMinutesData(
      requestTripAdditionalMinutes!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestTripAdditionalMinutesData
  ) {
    writer.name("requestTripAdditionalMinutes")
    obj(TripAdditionalMinutesResultAdapter, true).toJson(writer, customScalarAdapters,
        value.requestTripAdditionalMinutes)
  }
}
