/*
 * Converts the address field of an EndLocation to and from GraphQL response JSON; fromJson and
 * toJson use the same key, so an object written by toJson reads back with the same address.
 */
package app.graphql.adapters

import app.graphql.EndLocation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AddressAdapter2 : Adapter<EndLocation> {
  private val RESPONSE_NAMES: List<String> = listOf("address")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndLocation {
    var address: String? = null
    while (true) {
      // selectName gives the index of the matched key in RESPONSE_NAMES; any other result ends the
      // loop, and address stays null if the key never appeared.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EndLocation(
      address = address
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndLocation) {
    writer.name("address")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
  }
}
