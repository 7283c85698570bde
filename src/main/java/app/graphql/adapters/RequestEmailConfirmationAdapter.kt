/*
 * Converts the requestEmailConfirmation data object between JSON and RequestEmailConfirmationData.
 * Its single required field is a Boolean, read with BooleanAdapter and written back with it under
 * the same key.
 */
package app.graphql.adapters

import app.graphql.RequestEmailConfirmationData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters

object RequestEmailConfirmationAdapter : Adapter<RequestEmailConfirmationData> {
  val RESPONSE_NAMES: List<String> = listOf("requestEmailConfirmation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RequestEmailConfirmationData {
    var requestEmailConfirmation: Boolean? = null
    // Only index 0 is handled, and any other selectName result ends the scan of this object. A
    // repeated key replaces the earlier value.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter needs a JSON boolean, so a null value fails here rather than yielding
        // null.
        0 -> requestEmailConfirmation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when the key was absent, because the field is required.
    return RequestEmailConfirmationData(
      requestEmailConfirmation!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestEmailConfirmationData
  ) {
    writer.name("requestEmailConfirmation")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.requestEmailConfirmation)
  }
}
