package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.request.PaymentErrorCode

abstract class PaymentMethodErrorAdapter : Adapter2<OnTripPaymentMethodError> {

  companion object {
    private val fieldNames = listOf(
    "paymentErrorCode",
    "expiredAt",
    "last4")

    /**
     * Only the code is required. expiredAt and last4 may be null or absent.
     */
    fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnTripPaymentMethodError {
      var code: PaymentErrorCode? =null
      var expiredAt: String? = null
      var last4: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            // !! throws if the code's value is null.
            val rawValue = reader.nextString()!!
            // Unknown codes map to UNKNOWN__ rather than throwing.
            code =PaymentErrorCode.values().firstOrNull { it.rawValue == rawValue }?: PaymentErrorCode.UNKNOWN__
          }
          1 -> expiredAt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> last4 = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing paymentErrorCode throws through code!!.
      return OnTripPaymentMethodError(
          paymentErrorCode = code!!,
          expiredAt = expiredAt,
          last4 = last4,
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripPaymentMethodError) {
      writer.name("paymentErrorCode")
      // An UNKNOWN__ code writes UNKNOWN__'s rawValue, not the original string.
      writer.value(value.paymentErrorCode.rawValue)
      writer.name("expiredAt")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.expiredAt)
      writer.name("last4")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.last4)
    }
  }
}
