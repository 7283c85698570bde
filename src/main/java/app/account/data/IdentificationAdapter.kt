/*
 * Converts the four fields of an OnMilanATMCard between JSON and the model through plain companion
 * functions rather than Adapter overrides, so MilanAtmCardAdapter calls read after rewinding the
 * reader and calls write after it has emitted __typename. read gathers the fields by name into
 * nullable locals in whatever order the JSON gives them and builds the card only at the end; write
 * emits the same four names in a fixed order.
 */
package app.account.data

import app.request.ATMPartner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class IdentificationAdapter : Adapter<OnMilanATMCard> {
  companion object {
    /**
     * Each name's position in this list is the index selectName returns, so the list must stay in
     * step with branches 0 to 3 in read; for example, "serialNumber" is 2.
     */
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
          0 -> {
            val _v = reader.nextString()!!
            // A raw string that matches no ATMPartner rawValue becomes UNKNOWN__ instead of
            // failing, so the original text is not kept.
            partnerId = ATMPartner.values().find { it.rawValue == _v } ?: ATMPartner.UNKNOWN__
          }
          1 -> identificationNumber =
              IntAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          2 -> serialNumber = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          3 -> isValid = BooleanAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      // If any of the four keys is absent, its local stays null and the matching !! throws
      // NullPointerException.
      return OnMilanATMCard(
        partnerId = partnerId!!,
        identificationNumber = identificationNumber!!,
        serialNumber = serialNumber!!,
        isValid = isValid!!
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OnMilanATMCard) {
      writer.name("partnerId")
      writer.value(value.partnerId.rawValue)

      writer.name("identificationNumber")
      IntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.identificationNumber)

      writer.name("serialNumber")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.serialNumber)

      writer.name("isValid")
      BooleanAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.isValid)

    }
  }
}
