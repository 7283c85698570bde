/*
 * Reads and writes the result of a pay-order checkout, a single required field "payOrderCheckout"
 * that holds the checkout session object. The session goes to CheckoutSessionAdapter wrapped in
 * obj(true), which buffers the nested object in memory before reading it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PayOrderCheckoutAdapter : Adapter<app.graphql.PayOrderCheckoutData> {
    val payOrderCheckoutKeys = listOf("payOrderCheckout")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.PayOrderCheckoutData {
        val payOrderCheckout = run {
            var payOrderCheckout: app.graphql.PayOrderCheckout? = null
            while (reader.selectName(payOrderCheckoutKeys) == 0) {
                payOrderCheckout = CheckoutSessionAdapter.obj(true).fromJson(reader, customScalarAdapters)
            }
            // The field is not nullable. If the key is absent, the !! throws a
            // NullPointerException instead of building PayOrderCheckoutData.
            payOrderCheckout!!
        }

        return app.graphql.PayOrderCheckoutData(
            payOrderCheckout = payOrderCheckout,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.PayOrderCheckoutData
    ) {
        val src = value as app.graphql.PayOrderCheckoutData

        writer.name("payOrderCheckout")
        CheckoutSessionAdapter.obj(true).toJson(writer, customScalarAdapters, src.payOrderCheckout)



    }
}
