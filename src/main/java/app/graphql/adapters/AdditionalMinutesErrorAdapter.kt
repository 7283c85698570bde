/*
 * Converts an error object with a code and a message between JSON and
 * OnTripAdditionalMinutesError. TripAdditionalMinutesResultAdapter uses it after a rewind when the
 * __typename is TripAdditionalMinutesError.
 */
package app.graphql.adapters

import app.graphql.OnTripAdditionalMinutesError
import app.request.ErrorCode3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AdditionalMinutesErrorAdapter : Adapter<OnTripAdditionalMinutesError> {
  val RESPONSE_NAMES: List<String> = listOf(
      "code",
      "message"
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): OnTripAdditionalMinutesError {
    var _code: ErrorCode3? = null
    var _message: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The code arrives as a plain string and is turned into ErrorCode3 through safeValueOf.
        // toJson writes its rawValue back, so a round trip goes through that raw string.
        0 -> _code = reader.nextString()!!.let {
            ErrorCode3.safeValueOf(it) }
        1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Both fields are required: if either was absent, its !! throws NullPointerException.
    return OnTripAdditionalMinutesError(
      code = _code!!,
      message = _message!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnTripAdditionalMinutesError
  ) {
    writer.name("code")
    `value`.code.let {
        writer.value(it.rawValue) }
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.message)
  }
}
