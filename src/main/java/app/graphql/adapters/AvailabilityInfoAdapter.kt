package app.graphql.adapters

import app.account.data.AvailabilityInfoFieldsAdapter
import app.graphql.AvailabilityInfo
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

internal object AvailabilityInfoAdapter : Adapter<AvailabilityInfo> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AvailabilityInfo {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The loop above already consumed __typename. Rewinding lets the fragment adapter read the
    // whole object again from its first key.
    reader.rewind()

    val availabilityInfoFields = AvailabilityInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

    // typename!! throws when the object carried no __typename.
    return AvailabilityInfo(
      typename = typename!!,
      availabilityInfoFields = availabilityInfoFields,
    )
  }


  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AvailabilityInfo,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Fragment fields are written into the same object after __typename, with no nested key.
    AvailabilityInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.availabilityInfoFields)
  }
}
