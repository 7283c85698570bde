/*
 * Converts the completed state of an async process, one required completedAt timestamp, between
 * JSON and OnAsyncProcessCompleted. AsyncProcessResultAdapter uses it after a rewind when
 * __typename is AsyncProcessCompleted.
 */
package app.graphql.adapters

import app.graphql.OnAsyncProcessCompleted
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object CompletedAtAdapter : Adapter<OnAsyncProcessCompleted> {
  val RESPONSE_NAMES: List<String> = listOf(
      "completedAt"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessCompleted {
    var _completedAt: Date? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The string needs an explicit offset. An input at +02:00 becomes the instant two hours
        // earlier in UTC, then is cut to whole milliseconds in the Date.
        0 -> _completedAt = OffsetDateTime.parse(reader.nextString()!!)
            .toInstant().toEpochMilli().let {
                Date(it) }
        else -> break@loop
      }
    }

    return OnAsyncProcessCompleted(
      completedAt = _completedAt!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnAsyncProcessCompleted
  ) {
    writer.name("completedAt")
    // The timestamp is written as Instant.toString in UTC with a trailing Z, so a read followed by
    // a write does not keep the offset text.
    `value`.completedAt.let {
        writer.value(Instant.ofEpochMilli(it.time).toString()) }
  }
}
