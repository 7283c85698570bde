/*
 * Reads the polymorphic result of a request for additional trip minutes. It first finds
 * __typename. Then, if that names TripAdditionalMinutes or TripAdditionalMinutesError, it rewinds
 * and reads the same object again with the matching adapter. The result holds the type name plus
 * two nullable fields, at most one of which is set. Rewinding needs a buffered reader such as the
 * one obj(true) supplies, so the object must reach this adapter through such a wrapper.
 */
package app.graphql.adapters

import app.graphql.OnTripAdditionalMinutes
import app.graphql.OnTripAdditionalMinutesError
import app.graphql.RequestTripAdditionalMinutes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripAdditionalMinutesResultAdapter : Adapter<RequestTripAdditionalMinutes> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestTripAdditionalMinutes {
    var _typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing __typename stops the read here with IllegalStateException, before either fragment
    // is tried.
    check(_typename != null) {
      "__typename was not found"
    }

    // Each matching inline fragment re-reads the same object from the start
    var onTripAdditionalMinutes: OnTripAdditionalMinutes? = null
    // A __typename of TripAdditionalMinutes fills only onTripAdditionalMinutes. Any name other
    // than the two leaves both fields null without error.
    if (possibleTypes("TripAdditionalMinutes").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripAdditionalMinutes = AdditionalMinutesAdapter.fromJson(reader, customScalarAdapters)
    }
    var onTripAdditionalMinutesError: OnTripAdditionalMinutesError? = null
    if (possibleTypes("TripAdditionalMinutesError").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripAdditionalMinutesError = AdditionalMinutesErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    return RequestTripAdditionalMinutes(
      __typename = _typename!!,
      onTripAdditionalMinutes = onTripAdditionalMinutes,
      onTripAdditionalMinutesError = onTripAdditionalMinutesError
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestTripAdditionalMinutes
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.__typename)
    // Only the set fragment writes its fields, flat in the same object after __typename.
    `value`.onTripAdditionalMinutes?.let {
        AdditionalMinutesAdapter.toJson(writer, customScalarAdapters, it) }
    `value`.onTripAdditionalMinutesError?.let {
        AdditionalMinutesErrorAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
