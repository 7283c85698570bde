package app.graphql.adapters

import app.graphql.Order
import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter
import app.request.TransactionType
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

/**
 * All six fields are required. Any one missing throws at its !! in the return.
 */
object PaymentAdapter : Adapter2 {
    val paymentKeys = listOf("__typename", "id", "createdAt", "amount", "type", "order")

    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        var typename: String? = null
        var id: String? = null
        var createdAt: Date? = null
        var amount: Double? = null
        var type: TransactionType? = null
        var order: Order? = null

        var found = false

        while (!found) {
            when (reader.selectName(paymentKeys)) {
                0 -> typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
                1 -> id = Adapters.stringAdapter.read(reader, customScalarAdapters)
                2 -> {
                    // The string must carry an offset, or OffsetDateTime.parse throws. The offset
                    // is applied, so 10:00 at +02:00 is stored as the instant 08:00 UTC. Precision
                    // below a millisecond is dropped.
                    val dateString = reader.nextString()!!
                    val instant = OffsetDateTime.parse(dateString).toInstant().toEpochMilli()
                    createdAt = Date(instant)
                }
                3 -> amount = Adapters.doubleAdapter.read(reader, customScalarAdapters)
                4 -> {
                    val typeString = reader.nextString()!!
                    // Transaction types with no matching rawValue become UNKNOWN__ instead of
                    // failing.
                    type = TransactionType.values().find { it.rawValue == typeString }
                        ?: TransactionType.UNKNOWN__
                }
                // The nested order goes through StatusTokenAdapter, so its own type and token are
                // required too.
                5 -> order = Adapters.Wrap(StatusTokenAdapter, false).read(reader, customScalarAdapters) as Order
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

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.WalletTransactionRow2

        writer.name("__typename")
        Adapters.stringAdapter.write(writer, customScalarAdapters, src.typename)

        writer.name("id")
        Adapters.stringAdapter.write(writer, customScalarAdapters, src.id)

        writer.name("createdAt")
        // Instant.toString always writes UTC with a Z suffix, so the offset that was read is not
        // kept. Input of 10:00+02:00 is written back as 08:00Z, the same instant.
        writer.value(Instant.ofEpochMilli(src.createdAt.time).toString())

        writer.name("amount")
        Adapters.doubleAdapter.write(writer, customScalarAdapters, src.amount)

        writer.name("type")
        writer.value(src.type.rawValue)

        writer.name("order")
        Adapters.Wrap(StatusTokenAdapter, false).write(writer, customScalarAdapters, src.order)
    }
}
