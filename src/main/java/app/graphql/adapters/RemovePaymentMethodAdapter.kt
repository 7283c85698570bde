/*
 * Maps the remove-payment-method data, one required removePaymentMethod field, to
 * RemovePaymentMethodData and back. The nested object is handled by ResultUnionAdapter wrapped in
 * obj(true), which buffers it into memory so that adapter can rewind over the same object.
 */
package app.graphql.adapters

import app.graphql.RemovePaymentMethod
import app.graphql.RemovePaymentMethodData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RemovePaymentMethodAdapter : Adapter<RemovePaymentMethodData> {
    val RESPONSE_NAMES = listOf("removePaymentMethod")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePaymentMethodData {
        var removePaymentMethod: RemovePaymentMethod? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> removePaymentMethod = ResultUnionAdapter.obj(true)
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws a NullPointerException when removePaymentMethod is absent from the response.
        return RemovePaymentMethodData(removePaymentMethod!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePaymentMethodData) {
        writer.name("removePaymentMethod")
        ResultUnionAdapter.obj(true).toJson(writer, customScalarAdapters, value.removePaymentMethod)
    }
}
