/*
 * Maps a JSON object that holds one required formattedNumber string to ParsedContactNumber and
 * back.
 */
package app.graphql.adapters

import app.graphql.ParsedContactNumber
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

internal object FormattedNumberAdapter : Adapter<ParsedContactNumber> {
  private val RESPONSE_NAMES: List<String> = listOf("formattedNumber")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ParsedContactNumber {
    var formattedNumber: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only formattedNumber is recognised, and selectName skips any other key.
        0 -> formattedNumber = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing formattedNumber key leaves the variable null, and the !! then throws a
    // NullPointerException.
    return ParsedContactNumber(
      formattedNumber = formattedNumber!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParsedContactNumber,
  ) {
    // No begin or end object calls are made here, so the braces come from whatever wraps this
    // adapter, such as obj().
    writer.name("formattedNumber")
    StringAdapter.toJson(writer, customScalarAdapters, value.formattedNumber)
  }
}
