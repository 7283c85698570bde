package app.graphql.adapters

import app.graphql.OnPaymentMethodError
import app.request.ErrorCode
import apollo.Adapter
import apollo.Adapters.stringAdapter
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

public object ErrorAdapter : Adapter<OnPaymentMethodError> {
  private val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPaymentMethodError {
    var message: String? = null
    var errorCode: ErrorCode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> message = stringAdapter.fromJson(reader, customScalarAdapters)
        // errorCode arrives as a raw string and is mapped with ErrorCode.safeValueOf; a JSON null
        // here throws at the !! before mapping.
        1 -> errorCode = ErrorCode.safeValueOf(reader.nextString()!!)
        else -> break
      }
    }
    // Both fields are required: if either name never appeared, the !! throws instead of building a
    // partial error.
    return OnPaymentMethodError(
      message = message!!,
      errorCode = errorCode!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPaymentMethodError) {
    writer.name("message")
    stringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("errorCode")
    writer.value(value.errorCode.rawValue)
  }
}
