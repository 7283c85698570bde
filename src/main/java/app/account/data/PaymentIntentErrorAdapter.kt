/*
 * Converts PaymentIntentError to and from a JSON object's message and errorCode fields. fromJson
 * picks up the two fields in any order, then insists both were present; toJson writes message
 * first and then the code's rawValue string. Neither method opens or closes the object itself.
 */
package app.account.data

import app.request.PaymentIntentErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentIntentErrorAdapter : Adapter<PaymentIntentError> {
  /**
   * Order matters: selectName returns an index into this list, which the when branches in fromJson
   * match.
   */
  val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentIntentError {
    var message: String? = null
    var errorCode: PaymentIntentErrorCode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> errorCode = PaymentIntentErrorCode.safeValueOf(reader.nextString()!!)
        else -> break
      }
    }
    // Throws NullPointerException here if either field was absent.
    return PaymentIntentError(
        message = message!!,
        errorCode = errorCode!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentIntentError
  ) {
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("errorCode")
    writer.value(value.errorCode.rawValue)
  }
}
