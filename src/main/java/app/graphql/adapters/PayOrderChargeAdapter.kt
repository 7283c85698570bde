/*
 * Reads and writes an object with one required field, payOrderCharge, whose contents
 * TypenameWrapperAdapter handles.
 */
package app.graphql.adapters

import app.graphql.PayOrderCharge
import app.graphql.PayOrderChargeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PayOrderChargeAdapter : Adapter<PayOrderChargeData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayOrderChargeData {
        var payOrderCharge: PayOrderCharge? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens the nested object and buffers it before TypenameWrapperAdapter
                // reads it.
                0 -> payOrderCharge = TypenameWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing payOrderCharge key makes !! throw NullPointerException rather than returning a
        // partial result.
        return PayOrderChargeData(
            payOrderCharge = payOrderCharge!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayOrderChargeData) {
        writer.name("payOrderCharge")
        // Writing goes through the same buffered wrapper, which opens and closes the nested
        // object.
        TypenameWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.payOrderCharge)
    }

    val RESPONSE_NAMES = listOf("payOrderCharge")
}
