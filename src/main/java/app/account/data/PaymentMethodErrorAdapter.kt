/*
 * Converts OnTripPaymentMethodError to and from JSON. Only paymentErrorCode is required. expiredAt
 * and last4 are read through nullable adapters and stay null when absent or null in the input.
 * toJson writes all three names every time, as pairs inside an object the caller opens.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.PaymentErrorCode

abstract class PaymentMethodErrorAdapter : Adapter<OnTripPaymentMethodError> {

  companion object {
    private val fieldNames = listOf(
    "paymentErrorCode",
    "expiredAt",
    "last4")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripPaymentMethodError {
      var code: PaymentErrorCode? =null
      var expiredAt: String? = null
      var last4: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            val rawValue = reader.nextString()!!
            // A string matching no constant's rawValue becomes UNKNOWN__ instead of failing.
            code =PaymentErrorCode.values().firstOrNull { it.rawValue == rawValue }?: PaymentErrorCode.UNKNOWN__
          }
          1 -> expiredAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> last4 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Input holding only a paymentErrorCode gives an object with expiredAt and last4 null. Input
      // without paymentErrorCode throws at the !!.
      return OnTripPaymentMethodError(
          paymentErrorCode = code!!,
          expiredAt = expiredAt,
          last4 = last4,
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripPaymentMethodError) {
      writer.name("paymentErrorCode")
      writer.value(value.paymentErrorCode.rawValue)
      writer.name("expiredAt")
      // A null value is written as an explicit JSON null rather than by leaving the name out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiredAt)
      writer.name("last4")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.last4)
    }
  }
}
