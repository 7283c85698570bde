/*
 * Reads one partner entry in two passes over the same object. The first pass takes __typename.
 * After a rewind, NamedEntityAdapter reads the partnerFields fragment from the start. toJson
 * writes __typename and then the fragment's fields into the same object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PartnerAdapter : Adapter<Partner> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Partner {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without the rewind, NamedEntityAdapter would start where the __typename pass stopped and
    // could miss fields that came earlier in the object.
    reader.rewind()
    val partnerFields = NamedEntityAdapter.fromJson(reader, customScalarAdapters)
    return Partner(typename = typename!!, partnerFields = partnerFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Partner) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    NamedEntityAdapter.toJson(writer, customScalarAdapters, value.partnerFields)
  }
}
