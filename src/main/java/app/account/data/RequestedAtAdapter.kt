/*
 * Maps a DeletionRequest to and from JSON with a required requestedAt timestamp and an optional
 * requestedBy value. The timestamp is parsed as an ISO-8601 offset date-time into a java.util.Date
 * and written back as a UTC instant string, while requestedBy goes through the nullable
 * deletionRequester adapter.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.DeletionRequester
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

internal object RequestedAtAdapter: Adapter<DeletionRequest> {
  val FIELD_NAMES: List<String> = listOf(
          "requestedAt",
          "requestedBy"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletionRequest {
    var requestedAt: Date? = null
    var requestedBy: DeletionRequester? = null

    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        // Parsing keeps the instant but not the offset: a value with a +02:00 offset is later
        // written with a clock time two hours earlier and a Z suffix, and Date drops any
        // sub-millisecond digits.
        0 -> requestedAt = reader.nextString()!!.let { Date(OffsetDateTime.parse(it).toInstant().toEpochMilli()) }
        1 -> requestedBy = GeneratedTypeAdapter.deletionRequester.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return DeletionRequest(
            requestedAt = requestedAt!!,
            requestedBy = requestedBy,
    )
  }

  override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: DeletionRequest
  ) {

    writer.name("requestedAt")
    writer.value(Instant.ofEpochMilli(value.requestedAt.time).toString())
    writer.name("requestedBy")
    GeneratedTypeAdapter.deletionRequester.nullable().toJson(writer, customScalarAdapters, value.requestedBy)
  }
}
