/*
 * Reads a page of invoices. __typename and the rows array are read here, each row through a
 * buffered InvoiceAdapter. The reader is then rewound so PaginationInfoAdapter can pick its own
 * fields from the same object. Writing follows the same order, with the pagination fields appended
 * after rows in the same object.
 */
package app.graphql.adapters

import app.account.data.PaginationInfoAdapter
import app.graphql.PaginatedInvoices
import app.graphql.Row
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RowsPageAdapter: Adapter<PaginatedInvoices> {

  val RESPONSE_NAMES = listOf("__typename", "rows")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginatedInvoices {
    var _rows: ArrayList<Row>? = null
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> {
          val rowAdapter = InvoiceAdapter.obj(true)
          reader.beginArray()
          // A present but empty array gives an empty list. Only a missing rows field leaves null
          // for the !! below.
          _rows = ArrayList()
          while (reader.hasNext()) {
            _rows.add(rowAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
        }
        else -> break
      }
    }
    // Needs a reader that can rewind to the start of this object, such as one buffered by
    // obj(true).
    reader.rewind()
    val paginationInfoFields = PaginationInfoAdapter.fromJson(reader, customScalarAdapters)
    return PaginatedInvoices(
        _typename!!,
        _rows!!,
        paginationInfoFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedInvoices) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("rows")
    val rowAdapter = InvoiceAdapter.obj(true)
    writer.beginArray()
    for (row in value.rows) {
      rowAdapter.toJson(writer, customScalarAdapters, row)
    }
    writer.endArray()
    PaginationInfoAdapter.toJson(writer, customScalarAdapters, value.paginationInfoFields)
  }
}
