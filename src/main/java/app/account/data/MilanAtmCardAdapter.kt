/*
 * Reads and writes a PartnerAccount2, whose only direct field is __typename, and fills the
 * optional MilanATMCard part only when that type name allows it. fromJson first scans for
 * __typename, then rewinds and hands the whole object to IdentificationAdapter.read. toJson writes
 * __typename and then, if the card part is present, writes its fields into the same object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object MilanAtmCardAdapter : Adapter<PartnerAccount2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerAccount2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // A missing __typename stops decoding here with IllegalStateException, because the type check
    // below needs it.
    __typename ?: throw IllegalStateException("__typename was not found")

    var onMilanATMCard: OnMilanATMCard? = null
    if (possibleTypes("MilanATMCard").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
      // Rewinding returns to the start of the object, so IdentificationAdapter.read sees all of
      // its fields and not only those after __typename.
      reader.rewind()
      onMilanATMCard = IdentificationAdapter.read(reader, customScalarAdapters as CustomScalarAdapters)
    }
        return PartnerAccount2(__typename!!,
        onMilanATMCard = onMilanATMCard  )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PartnerAccount2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.typename)
        value.onMilanATMCard?.let { IdentificationAdapter.write(writer, customScalarAdapters as CustomScalarAdapters, it)}
  }
}
