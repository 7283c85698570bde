package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter

internal object AddressAdapter: Adapter2<EndLocation> {
  val FIELD_NAMES: List<String> = listOf(
          "address"
  )

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): EndLocation {
    var address: String? = null

    // The loop ends at the first name not in FIELD_NAMES.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> address = Adapters.DefaultStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no non-null assertion here, so a missing "address" field gives an EndLocation whose
    // address is null.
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
    Adapters.DefaultStringAdapter.toJson(writer, customScalarAdapters, value.address)
  }
}
