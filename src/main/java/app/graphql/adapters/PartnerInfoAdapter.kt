/*
 * Maps a MilanAtmCard2 to and from JSON with four fields: partnerId, identificationNumber,
 * serialNumber and isValid. fromJson loops over the keys, storing each value in a nullable local,
 * and builds the card once the loop ends; toJson writes the same keys in the same order and
 * encodes partnerId by its rawValue.
 */
package app.graphql.adapters

import app.graphql.MilanAtmCard2
import app.request.ATMPartner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.BooleanAdapter

public object PartnerInfoAdapter : Adapter<MilanAtmCard2> {
  /**
   * The position of each name here is the index selectName returns, so reordering this list
   * without changing the branches below would store values in the wrong fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf("partnerId", "identificationNumber",
      "serialNumber", "isValid")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MilanAtmCard2 {
    var partnerId: ATMPartner? = null
    var identificationNumber: Int? = null
    var serialNumber: String? = null
    var isValid: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // partnerId is read as a raw string and mapped through ATMPartner.safeValueOf, mirroring
        // the rawValue written by toJson.
        0 -> partnerId = ATMPartner.safeValueOf(reader.nextString()!!)
        1 -> identificationNumber = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> serialNumber = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> isValid = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field is required; a key absent from the input leaves its local null and the !! here
    // throws.
    return MilanAtmCard2(
      partnerId = partnerId!!,
      identificationNumber = identificationNumber!!,
      serialNumber = serialNumber!!,
      isValid = isValid!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MilanAtmCard2,
  ) {
    writer.name("partnerId")
    writer.value(value.partnerId.rawValue)
    writer.name("identificationNumber")
    IntAdapter.toJson(writer, customScalarAdapters, value.identificationNumber)
    writer.name("serialNumber")
    StringAdapter.toJson(writer, customScalarAdapters, value.serialNumber)
    writer.name("isValid")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isValid)
  }
}
