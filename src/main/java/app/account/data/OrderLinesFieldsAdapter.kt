/*
 * Converts the orderLinesFields fragment to and from OrderLinesFields. The single orderLines field
 * is read and written through PriceSummaryAdapter, wrapped so that the list itself is required but
 * each of its entries may be null. A response without orderLines fails when the result is built.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the orderLinesFields fragment.
 */
object OrderLinesFieldsAdapter : Adapter<OrderLinesFields> {
  val RESPONSE_NAMES = listOf("orderLines")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderLinesFields {
    var orderLines: List<OrderLine?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable().list() is a required list of nullable lines. For example, [line, null] reads
        // as two entries, the second of them null, while a null list is rejected.
        0 -> orderLines = PriceSummaryAdapter.obj(false).nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OrderLinesFields(orderLines = orderLines!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderLinesFields) {
    writer.name("orderLines")
    PriceSummaryAdapter.obj(false).nullable().list().toJson(writer, customScalarAdapters, value.orderLines)
  }
}
