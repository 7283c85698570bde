/*
 * Provides companion-object helpers to read and write an OnAsyncProcessFailed, whose only field is
 * a required paymentFailureReason enum carried as its raw string. Reading compares the string with
 * each PaymentFailureReason2 rawValue and falls back to UNKNOWN__; writing emits the stored
 * constant's rawValue. Both helpers run inside an object the caller has opened.
 */
package app.graphql.adapters

import app.graphql.OnAsyncProcessFailed
import app.request.PaymentFailureReason2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PaymentFailureReasonAdapter : Adapter<OnAsyncProcessFailed> {
    companion object {
        val RESPONSE_NAMES = listOf("paymentFailureReason")

        fun readPaymentFailureReason(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessFailed {
            var paymentFailureReason : PaymentFailureReason2? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // A field with no string value throws at !!, before the enum lookup.
                        val rawValue = reader.nextString()!!
                        // Raw values this client does not know map to UNKNOWN__
                        paymentFailureReason = PaymentFailureReason2.values().find { it.rawValue == rawValue } ?: PaymentFailureReason2.UNKNOWN__
                    }

                    else -> break
                }
            }

            // If paymentFailureReason never appears, the !! throws NullPointerException.
            return OnAsyncProcessFailed(
                paymentFailureReason = paymentFailureReason!!
            )
        }

        fun writePaymentFailureReason(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnAsyncProcessFailed) {
            writer.name("paymentFailureReason")
            // An UNKNOWN__ value writes UNKNOWN__'s own rawValue, not the server string that
            // produced it.
            writer.value(value.paymentFailureReason.rawValue)
        }
    }
}
