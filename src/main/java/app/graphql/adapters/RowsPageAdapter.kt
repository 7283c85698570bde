package app.graphql.adapters

import app.account.data.PaginationInfoAdapter
import app.graphql.PaginatedInvoices
import app.graphql.Row
import l3.Adapter2
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

object RowsPageAdapter: Adapter2<PaginatedInvoices> {

  val RESPONSE_NAMES = listOf("__typename", "rows")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): PaginatedInvoices {
    var _rows: ArrayList<Row>? = null
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> {
          // InvoiceAdapter rewinds the reader for each row. The true flag here matches the one
          // used in toJson.
          val rowAdapter = Adapters.obj(InvoiceAdapter, true)
          reader.beginArray()
          // An empty array gives an empty list. Only a missing "rows" key fails, at the !! below.
          _rows = ArrayList()
          while (reader.hasNext()) {
            _rows.add(rowAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
        }
        else -> break
      }
    }
    // Pagination fields share this object with __typename and rows, so reading starts again from
    // its beginning.
    reader.rewind()
    val paginationInfoFields = PaginationInfoAdapter.read(reader, customScalarAdapters)
    return PaginatedInvoices(
        _typename!!,
        _rows!!,
        paginationInfoFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginatedInvoices) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("rows")
    val rowAdapter = Adapters.obj(InvoiceAdapter, true)
    writer.beginArray()
    for (row in value.rows) {
      rowAdapter.toJson(writer, customScalarAdapters, row)
    }
    writer.endArray()
    PaginationInfoAdapter.write(writer, customScalarAdapters, value.paginationInfoFields)
  }
}
