/*
 * Maps the payoffUnpaidOrders field to and from a list of PayoffUnpaidOrder, handing each element
 * to NamedFragmentAdapter.
 */
package app.graphql.adapters

import app.graphql.PayoffUnpaidOrdersData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PayoffUnpaidOrdersAdapter : Adapter<PayoffUnpaidOrdersData> {
    val RESPONSE_NAMES: List<String> = listOf("payoffUnpaidOrders")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayoffUnpaidOrdersData {
        var payoffUnpaidOrders: List<app.graphql.PayoffUnpaidOrder>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so NamedFragmentAdapter can rewind it. The outer
                // nullable() lets the list be JSON null, but the elements are not wrapped in
                // nullable(). An absent field leaves the list null.
                0 -> payoffUnpaidOrders = ListAdapter(NamedFragmentAdapter.obj(true)).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PayoffUnpaidOrdersData(
            payoffUnpaidOrders = payoffUnpaidOrders,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayoffUnpaidOrdersData) {
        writer.name("payoffUnpaidOrders")
        // This is the same chain as fromJson, so a null list is written as JSON null.
        ListAdapter(NamedFragmentAdapter.obj(true)).nullable().toJson(writer, customScalarAdapters, value.payoffUnpaidOrders as List<app.graphql.PayoffUnpaidOrder>?)
    }
}
