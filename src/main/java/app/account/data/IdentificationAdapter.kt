package app.account.data

import app.request.ATMPartner
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * All four card fields are required. A missing one makes the matching !! throw
 * NullPointerException when the card is built.
 */
abstract class IdentificationAdapter : Adapter<OnMilanATMCard> {
  companion object {
    val FIELD_NAMES = listOf(
      "partnerId",
      "identificationNumber",
      "serialNumber",
      "isValid"
    )

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnMilanATMCard {
      var partnerId: ATMPartner? = null
      var identificationNumber: Int? = null
      var serialNumber: String? = null
      var isValid: Boolean? = null
      loop@ while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // An unknown partner string maps to UNKNOWN__, so new partners still parse. A JSON null
          // throws at nextString()!!.
          0 -> {
            val _v = reader.nextString()!!
            partnerId = ATMPartner.values().find { it.rawValue == _v } ?: ATMPartner.UNKNOWN__
          }
          1 -> identificationNumber =
              Adapters.b.a(reader, customScalarAdapters as CustomScalarAdapters)
          2 -> serialNumber = Adapters.a.a(reader, customScalarAdapters as CustomScalarAdapters)
          3 -> isValid = Adapters.f.a(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      return OnMilanATMCard(
        partnerId = partnerId!!,
        identificationNumber = identificationNumber!!,
        serialNumber = serialNumber!!,
        isValid = isValid!!
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OnMilanATMCard) {
      // The partner is written as its raw string, which read() matches back through rawValue.
      writer.name("partnerId")
      writer.value(value.partnerId.rawValue)

      writer.name("identificationNumber")
      Adapters.b.b(writer, customScalarAdapters as CustomScalarAdapters, value.identificationNumber)

      writer.name("serialNumber")
      Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, value.serialNumber)

      writer.name("isValid")
      Adapters.f.b(writer, customScalarAdapters as CustomScalarAdapters, value.isValid)

    }
  }
}
