/*
 * Reads and writes one wallet transaction row: its GraphQL typename, id, creation time, amount,
 * transaction type and the order it belongs to. Strings and the amount use Apollo's built-in
 * adapters. The timestamp is converted by hand between an ISO-8601 string and java.util.Date, and
 * the type is matched against TransactionType raw values. The nested order object goes to
 * StatusTokenAdapter through obj(). RowsAdapter uses this adapter for each element of its "rows"
 * array.
 */
package app.graphql.adapters

import app.graphql.Order
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.TransactionType
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.obj

object PaymentAdapter : Adapter<app.graphql.WalletTransactionRow2> {
    val paymentKeys = listOf("__typename", "id", "createdAt", "amount", "type", "order")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.WalletTransactionRow2 {
        var typename: String? = null
        var id: String? = null
        var createdAt: Date? = null
        var amount: Double? = null
        var type: TransactionType? = null
        var order: Order? = null

        var found = false

        // Every field is required. Any key missing from the object leaves its variable null, and
        // the matching !! in the constructor call throws.
        while (!found) {
            when (reader.selectName(paymentKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> {
                    val dateString = reader.nextString()!!
                    // OffsetDateTime.parse needs an ISO-8601 string with an offset, and the offset
                    // is applied. For example, 12:00 at +02:00 is stored as 10:00 UTC, in epoch
                    // milliseconds.
                    val instant = OffsetDateTime.parse(dateString).toInstant().toEpochMilli()
                    createdAt = Date(instant)
                }
                3 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> {
                    val typeString = reader.nextString()!!
                    // A type string that matches no rawValue maps to UNKNOWN__ rather than
                    // throwing.
                    type = TransactionType.values().find { it.rawValue == typeString }
                        ?: TransactionType.UNKNOWN__
                }
                5 -> order = StatusTokenAdapter.obj().fromJson(reader, customScalarAdapters) as Order
                else -> found = true
            }
        }

        return app.graphql.WalletTransactionRow2(
            typename = typename!!,
            id = id!!,
            createdAt = createdAt!!,
            amount = amount!!,
            type = type!!,
            order = order!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.WalletTransactionRow2
    ) {
        val src = value as app.graphql.WalletTransactionRow2

        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, src.typename)

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, src.id)

        writer.name("createdAt")
        // Instant.toString writes ISO-8601 in UTC with a Z suffix. A time read as 12:00+02:00 is
        // therefore written back as 10:00Z, the same instant without its original offset.
        writer.value(Instant.ofEpochMilli(src.createdAt.time).toString())

        writer.name("amount")
        DoubleAdapter.toJson(writer, customScalarAdapters, src.amount)

        writer.name("type")
        writer.value(src.type.rawValue)

        writer.name("order")
        StatusTokenAdapter.obj().toJson(writer, customScalarAdapters, src.order)
    }
}
