/*
 * Holds the read and write steps for the two fields of a partner discount error, message and
 * errorCode, as companion functions rather than as an adapter instance. Neither function opens or
 * closes a JSON object. The caller must already be positioned inside one and must close it
 * afterwards.
 */
package app.graphql.adapters

import app.graphql.OnPartnerDiscountError
import app.request.ApplyPartnerDiscountErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

internal abstract class ErrorAdapter3 : Adapter<OnPartnerDiscountError> {
  internal companion object {
    private val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")
    fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnPartnerDiscountError {
      var message: String? = null
      var errorCode: ApplyPartnerDiscountErrorCode? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> {
            // An error code string that matches no ApplyPartnerDiscountErrorCode rawValue becomes
            // UNKNOWN__, so a code the client does not know still parses.
            val rawValue = reader.nextString()!!
            errorCode =
                ApplyPartnerDiscountErrorCode.values().find { it.rawValue == rawValue }
                    ?: ApplyPartnerDiscountErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      return OnPartnerDiscountError(
        message = message!!,
        errorCode = errorCode!!,
      )
    }

    fun writeFields(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnPartnerDiscountError,
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      // The code is written as the enum's raw string, the same value readFields matches on.
      writer.value(value.errorCode.rawValue)
    }
  }
}
