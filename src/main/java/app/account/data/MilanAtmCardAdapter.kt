package app.account.data

import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter
import w5.p4_2

object MilanAtmCardAdapter : Adapter<PartnerAccount2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerAccount2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = Adapters.a.a(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // The type name is required, and its absence is reported here rather than as an NPE further
    // down.
    __typename ?: throw IllegalStateException("__typename was not found")

    var onMilanATMCard: OnMilanATMCard? = null
    // onMilanATMCard is set only when this check passes. Otherwise it stays null and b() writes
    // nothing for it.
    if (p4_2.a(p4_2.b("MilanATMCard"), customScalarAdapters.b.d(), __typename!!, customScalarAdapters.b)) {
      // Rewind because the card fields come from the same object the loop started reading.
      reader.rewind()
      onMilanATMCard = IdentificationAdapter.read(reader, customScalarAdapters as CustomScalarAdapters)
    }
        return PartnerAccount2(__typename!!,
        onMilanATMCard = onMilanATMCard  )
  }

  override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PartnerAccount2) {
    writer.name("__typename")
    Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, value.__typename)
        value.onMilanATMCard?.let { IdentificationAdapter.write(writer, customScalarAdapters as CustomScalarAdapters, it)}
  }
}
