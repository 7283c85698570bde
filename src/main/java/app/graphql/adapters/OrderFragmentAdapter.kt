/*
 * Reads and writes the Order fragment, which is a required id plus an optional list of payment
 * methods converted one by one by GeneratedTypeAdapter.paymentMethodAdapter. The companion
 * functions are called by WalletDepositOrderResultAdapter after it rewinds to the start of the
 * object. They therefore handle only the fields of an object the caller has already opened, and
 * toJson writes into that same object.
 */
package app.graphql.adapters

import app.graphql.OnOrder2
import app.graphql.adapter.GeneratedTypeAdapter
import app.request.PaymentMethod
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

abstract class OrderFragmentAdapter : Adapter<OnOrder2> {
    companion object {
        val RESPONSE_NAMES = listOf("id", "availablePaymentMethods")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrder2 {
            var id: String? = null
            var availablePaymentMethods: List<PaymentMethod>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() wraps the whole list, so a null or missing list gives null. Each
                    // element that is present goes through paymentMethodAdapter.
                    1 -> availablePaymentMethods = ListAdapter(GeneratedTypeAdapter.paymentMethodAdapter).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id makes !! throw NullPointerException, while a missing payment method
            // list is allowed.
            return OnOrder2(id = id!!, availablePaymentMethods = availablePaymentMethods)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnOrder2) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("availablePaymentMethods")
            ListAdapter(GeneratedTypeAdapter.paymentMethodAdapter).nullable().toJson(writer, customScalarAdapters, value.availablePaymentMethods)
        }
    }
}
