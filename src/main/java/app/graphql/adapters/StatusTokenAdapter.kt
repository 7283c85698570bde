/*
 * Reads and writes an order's payment details: the payment type, an optional payment status and a
 * token string, building app.graphql.Order. The type is matched by hand against PaymentType raw
 * values. The status goes through GeneratedTypeAdapter.kindP wrapped in nullable(), and the token
 * uses StringAdapter. PaymentAdapter nests this adapter under "order" through obj().
 */
package app.graphql.adapters

import app.graphql.adapter.GeneratedTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.PaymentStatus
import app.request.PaymentType

object StatusTokenAdapter : Adapter<app.graphql.Order> {
    val statusTokenKeys = listOf("type", "status", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.Order {
        var type: PaymentType? = null
        var status: PaymentStatus? = null
        var token: String? = null

        var found = false

        while (!found) {
            when (reader.selectName(statusTokenKeys)) {
                0 -> {
                    val typeName = reader.nextString()!!
                    // An unknown type string becomes UNKNOWN__. Only a missing "type" key leaves
                    // type null and makes the !! below throw.
                    type = PaymentType.values().find { it.rawValue == typeName }
                        ?: PaymentType.UNKNOWN__
                }
                // Status is the only optional field, so a JSON null or a missing key leaves it
                // null. The value kindP returns is cast to PaymentStatus? before it is stored.
                1 -> status = GeneratedTypeAdapter.kindP.nullable().fromJson(reader, customScalarAdapters) as PaymentStatus?
                2 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> found = true
            }
        }

        return app.graphql.Order(
            type = type!!,
            status = status,
            token = token!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.Order
    ) {
        val src = value as app.graphql.Order

        writer.name("type")
        writer.value(src.type.rawValue)
        writer.name("status")
        GeneratedTypeAdapter.kindP.nullable().toJson(writer, customScalarAdapters, src.status)
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, src.token)
    }
}
