/*
 * Converts a one-field JSON object with an optional "address" string to and from EndLocation
 * through the Apollo Adapter interface; fromJson reads field by field, and toJson writes the same
 * name back.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object AddressAdapter: Adapter<EndLocation> {
  val FIELD_NAMES: List<String> = listOf(
          "address"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndLocation {
    var address: String? = null

    // Reads names until selectName returns no index in FIELD_NAMES; a missing or null address
    // stays null rather than causing a failure.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EndLocation(
            address = address,
    )
  }

  override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: EndLocation
  ) {
    writer.name("address")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
  }
}
