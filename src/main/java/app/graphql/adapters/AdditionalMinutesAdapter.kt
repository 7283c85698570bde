/*
 * Converts one object holding an integer value and a createdAt timestamp between JSON and
 * OnTripAdditionalMinutes. TripAdditionalMinutesResultAdapter calls it after a rewind when the
 * __typename is TripAdditionalMinutes.
 */
package app.graphql.adapters

import app.graphql.OnTripAdditionalMinutes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object AdditionalMinutesAdapter : Adapter<OnTripAdditionalMinutes> {
  val RESPONSE_NAMES: List<String> = listOf(
      "value",
      "createdAt"
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): OnTripAdditionalMinutes {
    var _value: Int? = null
    var _createdAt: Date? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _value = IntAdapter.fromJson(reader, customScalarAdapters)
        // The string must carry an offset. It is reduced to epoch milliseconds, so a fraction of
        // 123456789 nanoseconds keeps only 123 ms.
        1 -> _createdAt = OffsetDateTime.parse(reader.nextString()!!)
            .toInstant().toEpochMilli().let {
                Date(it) }
        else -> break@loop
      }
    }

    // If either field is absent, its !! throws NullPointerException. createdAt is passed by
    // position as the second argument.
    return OnTripAdditionalMinutes(
      `value` = _value!!,
      _createdAt!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnTripAdditionalMinutes
  ) {
    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, `value`.value)
    writer.name("createdAt")
    // The timestamp is written back as a UTC instant ending in Z, so the offset it was read with
    // is not kept.
    `value`.createdAt.let {
        writer.value(Instant.ofEpochMilli(it.time).toString()) }
  }
}
