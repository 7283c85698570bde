package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.api.Adapter2
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.nullable
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

internal object RequestedAtAdapter: Adapter2<DeletionRequest> {
  val FIELD_NAMES: List<String> = listOf(
          "requestedAt",
          "requestedBy"
  )

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): DeletionRequest {
    var requestedAt: Date? = null
    var requestedBy: DeletionRequester? = null

    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        // The UTC offset is folded into epoch millis and not kept, so toJson writes the same
        // instant back in UTC with a Z suffix.
        0 -> requestedAt = reader.nextString()!!.let { Date(OffsetDateTime.parse(it).toInstant().toEpochMilli()) }
        1 -> requestedBy = GeneratedTypeAdapter.deletionRequesterAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // requestedAt is required and throws NullPointerException if absent; requestedBy may be
    // missing or null.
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
    GeneratedTypeAdapter.deletionRequesterAdapter.nullable().toJson(writer, customScalarAdapters, value.requestedBy)
  }
}
