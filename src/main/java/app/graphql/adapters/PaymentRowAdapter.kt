/*
 * Converts one wallet transaction row, five required fields from __typename to currency, between
 * JSON and WalletTransactionRow. PaymentRowsAdapter applies it to each array element. Fields may
 * arrive in any order, since each is matched by name, while toJson always writes them in the order
 * of RESPONSE_NAMES.
 */
package app.graphql.adapters

import app.graphql.WalletTransactionRow
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object PaymentRowAdapter : Adapter<WalletTransactionRow> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "createdAt",
      "amount",
      "currency"
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): WalletTransactionRow {
    var _typename: String? = null
    var _id: String? = null
    var _createdAt: Date? = null
    var _amount: Double? = null
    var _currency: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // createdAt must be an offset date-time string. It is turned into epoch milliseconds, so
        // 123456789 nanoseconds keep only 123 ms.
        2 -> _createdAt = OffsetDateTime.parse(reader.nextString()!!)
            .toInstant().toEpochMilli().let {
                Date(it) }
        3 -> _amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> _currency = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // If any of the five fields is missing, its !! throws NullPointerException, so one partial row
    // fails the whole list that PaymentRowsAdapter is reading.
    return WalletTransactionRow(
      typename = _typename!!,
      id = _id!!,
      createdAt = _createdAt!!,
      amount = _amount!!,
      currency = _currency!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WalletTransactionRow
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.id)
    writer.name("createdAt")
    // The timestamp goes out as a UTC instant with a trailing Z, whatever offset it came in with.
    `value`.createdAt.let {
        writer.value(Instant.ofEpochMilli(it.time).toString()) }
    writer.name("amount")
    DoubleAdapter.toJson(writer, customScalarAdapters, `value`.amount)
    writer.name("currency")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.currency)
  }
}
