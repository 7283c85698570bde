package app.graphql.adapters

import app.graphql.ParsedContactNumber
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * formattedNumber is required. An object without it throws at the !! below rather than yielding an
 * empty number.
 */
internal object FormattedNumberAdapter : Adapter<ParsedContactNumber> {
  private val RESPONSE_NAMES: List<String> = listOf("formattedNumber")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ParsedContactNumber {
    var formattedNumber: String? = null
    while (true) {
      // Any index other than 0 ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> formattedNumber = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ParsedContactNumber(
      formattedNumber = formattedNumber!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParsedContactNumber,
  ) {
    writer.name("formattedNumber")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.formattedNumber)
  }
}
