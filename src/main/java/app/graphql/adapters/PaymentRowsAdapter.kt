/*
 * Reads and writes a page of wallet transactions whose one required field, rows, is a JSON array.
 * Each element is framed by obj(false) and read or written by PaymentRowAdapter, in array order.
 */
package app.graphql.adapters

import app.graphql.PaginatedWalletTransactions
import app.graphql.WalletTransactionRow
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentRowsAdapter : Adapter<PaginatedWalletTransactions> {
  val RESPONSE_NAMES: List<String> = listOf(
      "rows"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedWalletTransactions {
    var _rows: List<WalletTransactionRow>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) opens and closes each element without buffering, which is enough because
        // PaymentRowAdapter never rewinds.
        0 -> _rows = PaymentRowAdapter.obj(false).let {
          reader.beginArray()
          val _tmp0 = mutableListOf<WalletTransactionRow>()
          // An empty array gives an empty list. An absent rows field leaves null, which throws at
          // the !! below.
          while (reader.hasNext()) {
            _tmp0.add(it.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
          _tmp0
        }
        else -> break@loop
      }
    }

    return PaginatedWalletTransactions(
      rows = _rows!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaginatedWalletTransactions
  ) {
    writer.name("rows")
    PaymentRowAdapter.obj(false).let {
      writer.beginArray()
      for (_row in `value`.rows) {
        it.toJson(writer, customScalarAdapters, _row)
      }
      writer.endArray()
    }
  }
}
