/*
 * Reads and writes OnPaymentMethodError as JSON with a message string and an errorCode enum; the
 * enum is carried as its raw string in both directions.
 */
package app.graphql.adapters

import app.graphql.OnPaymentMethodError
import app.request.ErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

public object ErrorAdapter4 : Adapter<OnPaymentMethodError> {
  private val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPaymentMethodError {
    var message: String? = null
    var errorCode: ErrorCode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
        // The code is read as a raw string and mapped with ErrorCode.safeValueOf, matching the
        // rawValue that toJson writes.
        1 -> errorCode = ErrorCode.safeValueOf(reader.nextString()!!)
        else -> break
      }
    }
    // Both fields are required: if either key is missing, its local stays null and the !! throws a
    // NullPointerException instead of building a partial object.
    return OnPaymentMethodError(
      message = message!!,
      errorCode = errorCode!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPaymentMethodError) {
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("errorCode")
    writer.value(value.errorCode.rawValue)
  }
}
