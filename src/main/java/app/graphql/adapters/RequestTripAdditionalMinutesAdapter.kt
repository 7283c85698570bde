/*
 * Converts the requestTripAdditionalMinutes data object between JSON and
 * RequestTripAdditionalMinutesData. The nested result object is required, and
 * TripAdditionalMinutesResultAdapter reads and writes it in both directions. Both directions wrap
 * that adapter with obj(true), the buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql.RequestTripAdditionalMinutes
import app.graphql.RequestTripAdditionalMinutesData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

object RequestTripAdditionalMinutesAdapter : Adapter<RequestTripAdditionalMinutesData> {
  val RESPONSE_NAMES: List<String> = listOf("requestTripAdditionalMinutes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RequestTripAdditionalMinutesData {
    var requestTripAdditionalMinutes: RequestTripAdditionalMinutes? = null
    while (true) {
      // Reads names until selectName returns something other than 0. A repeated key overwrites the
      // earlier value.
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens the nested object and reads it through the buffered wrapper. Without
        // nullable(), a JSON null here is not accepted.
        0 -> requestTripAdditionalMinutes = TripAdditionalMinutesResultAdapter.obj(true)
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when requestTripAdditionalMinutes never appeared.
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
    // Writes with the same obj(true) wrapping that fromJson reads with.
    TripAdditionalMinutesResultAdapter.obj(true).toJson(writer, customScalarAdapters,
        value.requestTripAdditionalMinutes)
  }
}
