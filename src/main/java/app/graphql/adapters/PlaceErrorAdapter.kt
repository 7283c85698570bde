/*
 * Reads and writes the message and error code of a subscription order error as bare fields,
 * through companion functions rather than an adapter instance. Neither function opens or closes a
 * JSON object, so the caller must position the reader or writer inside one.
 */
package app.graphql.adapters

import app.graphql.OnSubscriptionOrderError
import app.request.SubscriptionOrderErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class PlaceErrorAdapter : Adapter<OnSubscriptionOrderError> {
  internal companion object {
    private val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")
    fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnSubscriptionOrderError {
      var message: String? = null
      var errorCode: SubscriptionOrderErrorCode? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> {
            // Any code string without a matching SubscriptionOrderErrorCode rawValue maps to
            // UNKNOWN__ instead of throwing.
            val rawValue = reader.nextString()!!
            errorCode =
                SubscriptionOrderErrorCode.values().find { it.rawValue == rawValue } ?:
                    SubscriptionOrderErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      // Both fields are required, so an absent message or errorCode makes the !! throw.
      return OnSubscriptionOrderError(
        message = message!!,
        errorCode = errorCode!!,
      )
    }

    fun writeFields(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnSubscriptionOrderError,
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      // The enum goes out as its raw string, the same value readFields matches on.
      writer.value(value.errorCode.rawValue)
    }
  }
}
