/*
 * Decodes a PayOrderCheckout, whose two inline fragments are filled only when the object's
 * __typename matches their type condition. fromJson first scans for __typename. For each matching
 * condition it then rewinds the reader to the start of the object and hands it to that fragment's
 * read function, so the reader must support rewind. toJson writes __typename, followed by the
 * fields of whichever fragments are present, into the same object.
 */
package app.graphql.adapters

import app.graphql.OnCheckoutSessionPayex
import app.graphql.OnCheckoutSessionStripe
import app.graphql.PayOrderCheckout
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object CheckoutSessionAdapter : Adapter<PayOrderCheckout> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayOrderCheckout {
        var __typename: String? = null
        // selectName yields 0 for __typename and skips fields not in RESPONSE_NAMES. It returns -1
        // once no listed name remains in the object, which ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException, before any fragment is
        // attempted.
        checkNotNull(__typename) { "__typename was not found" }

        // Each inline fragment is read only when its type condition matches __typename
        val payexCondition = possibleTypes("CheckoutSessionPayex")
        val adapterContext = customScalarAdapters.adapterContext
        // Example: a __typename of CheckoutSessionPayex makes this check true and the stripe check
        // below false, so the result has only onCheckoutSessionPayex set.
        val onCheckoutSessionPayex: OnCheckoutSessionPayex? = if (payexCondition.evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
            // The scan above consumed the object, so the reader goes back to its start before the
            // fragment reads its own fields.
            reader.rewind()
            RedirectUrlAdapter.read(reader, customScalarAdapters)
        } else {
            null
        }

        val stripeCondition = possibleTypes("CheckoutSessionStripe")
        // This is evaluated independently of the first condition; a typename in neither list
        // leaves both fragments null.
        var onCheckoutSessionStripe: OnCheckoutSessionStripe? = if (stripeCondition.evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
            reader.rewind()
            RedirectUrlDataAdapter.read(reader, customScalarAdapters)
        } else {
            null
        }

        return PayOrderCheckout(
            __typename = __typename,
            onCheckoutSessionPayex = onCheckoutSessionPayex,
            onCheckoutSessionStripe = onCheckoutSessionStripe
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayOrderCheckout) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragments write into the current object with no field name of their own, and a null
        // fragment writes nothing.
        value.onCheckoutSessionPayex?.let { RedirectUrlAdapter.write(writer, customScalarAdapters, it) }
        value.onCheckoutSessionStripe?.let { RedirectUrlDataAdapter.write(writer, customScalarAdapters, it) }
    }
}
