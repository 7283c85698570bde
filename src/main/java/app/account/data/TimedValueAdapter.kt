/*
 * Converts LastTripAdditionalMinutes to and from a JSON object holding a creation timestamp and an
 * integer value, both of them required.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

internal object TimedValueAdapter: Adapter<LastTripAdditionalMinutes> {
    val FIELD_NAMES: List<String> = listOf(
            "createdAt",
            "value"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastTripAdditionalMinutes {
        var createdAt: Date? = null
        var value: Int? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The timestamp must carry an offset, because OffsetDateTime.parse rejects a
                // string without one with DateTimeParseException; the offset itself is discarded
                // after conversion to epoch milliseconds.
                0 -> createdAt = reader.nextString()!!.let { Date(OffsetDateTime.parse(it).toInstant().toEpochMilli()) }
                1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either field is missing, the non-null assertion throws, so a partial object is never
        // returned.
        return LastTripAdditionalMinutes(
                value = value!!,
                createdAt = createdAt!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastTripAdditionalMinutes) {
        writer.name("createdAt")
        // Instant.toString always writes UTC with a Z suffix.
        writer.value(Instant.ofEpochMilli(value.createdAt.time).toString())
        writer.name("value")
        IntAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
