package app.graphql.adapters

import app.graphql.PartnerCard
import app.request.CardPartner
import apollo.Adapter
import apollo.Adapters.booleanAdapter
import apollo.Adapters.intAdapter
import apollo.Adapters.stringAdapter
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

public object PartnerInfoAdapter : Adapter<PartnerCard> {
  private val RESPONSE_NAMES: List<String> = listOf("partnerId", "identificationNumber",
      "serialNumber", "isValid")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerCard {
    var partnerId: CardPartner? = null
    var identificationNumber: Int? = null
    var serialNumber: String? = null
    var isValid: Boolean? = null
    while (true) {
      // Indexes 0 to 3 follow the order of RESPONSE_NAMES, so reordering that list means
      // renumbering these branches.
      when (reader.selectName(RESPONSE_NAMES)) {
        // partnerId is read as a raw string and mapped through CardPartner.safeValueOf, mirroring
        // the rawValue written by toJson.
        0 -> partnerId = CardPartner.safeValueOf(reader.nextString()!!)
        1 -> identificationNumber = intAdapter.fromJson(reader, customScalarAdapters)
        2 -> serialNumber = stringAdapter.fromJson(reader, customScalarAdapters)
        3 -> isValid = booleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All four fields are mandatory; any name missing from the object makes its !! throw here.
    return PartnerCard(
      partnerId = partnerId!!,
      identificationNumber = identificationNumber!!,
      serialNumber = serialNumber!!,
      isValid = isValid!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PartnerCard,
  ) {
    writer.name("partnerId")
    writer.value(value.partnerId.rawValue)
    writer.name("identificationNumber")
    intAdapter.toJson(writer, customScalarAdapters, value.identificationNumber)
    writer.name("serialNumber")
    stringAdapter.toJson(writer, customScalarAdapters, value.serialNumber)
    writer.name("isValid")
    booleanAdapter.toJson(writer, customScalarAdapters, value.isValid)
  }
}
