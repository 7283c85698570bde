/*
 * Converts an AvailabilityInfo object between JSON and its model by reading __typename first and
 * then handing the whole object to AvailabilityInfoFieldsAdapter. Reading relies on rewinding, so
 * the reader must be able to replay the object, which StationAdapter provides by wrapping this
 * adapter with obj(true).
 */
package app.graphql.adapters

import app.account.data.AvailabilityInfoFieldsAdapter
import app.graphql.AvailabilityInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

internal object AvailabilityInfoAdapter : Adapter<AvailabilityInfo> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AvailabilityInfo {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The loop above has consumed the object's keys, and rewinding lets the fragment adapter read
    // the same object again from its first field.
    reader.rewind()

    val availabilityInfoFields = AvailabilityInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

    return AvailabilityInfo(
      __typename = typename!!,
      availabilityInfoFields = availabilityInfoFields,
    )
  }


  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AvailabilityInfo,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    AvailabilityInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.availabilityInfoFields)
  }
}
