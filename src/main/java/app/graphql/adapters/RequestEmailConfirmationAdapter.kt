package app.graphql.adapters

import app.graphql.RequestEmailConfirmationData
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.BooleanAdapter
import app.graphql.runtime.CustomScalarAdapters

/**
 * Data object for the request-email-confirmation response. Its single Boolean is required.
 */
object RequestEmailConfirmationAdapter : Adapter2<RequestEmailConfirmationData> {
  val RESPONSE_NAMES: List<String> = listOf("requestEmailConfirmation")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      RequestEmailConfirmationData {
    var requestEmailConfirmation: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is the only match; anything else ends the loop, and a repeated name keeps the
        // last value.
        0 -> requestEmailConfirmation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing or null value throws NullPointerException.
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
