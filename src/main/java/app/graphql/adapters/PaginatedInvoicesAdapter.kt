/*
 * Reads and writes the user's invoice wrapper CurrentUserInvoices, whose one required field
 * paginatedInvoices is handed to RowsPageAdapter.
 */
package app.graphql.adapters

import app.graphql.CurrentUserInvoices
import app.graphql.PaginatedInvoices
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PaginatedInvoicesAdapter : Adapter<CurrentUserInvoices> {
  val RESPONSE_NAMES: List<String> = listOf(
      "paginatedInvoices"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserInvoices {
    var _paginatedInvoices: PaginatedInvoices? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens the nested object and buffers it before RowsPageAdapter reads it. The
        // same wrapper frames the object again when writing.
        0 -> _paginatedInvoices =
            RowsPageAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // An absent paginatedInvoices field throws NullPointerException at the !!.
    return CurrentUserInvoices(
      paginatedInvoices = _paginatedInvoices!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentUserInvoices
  ) {
    writer.name("paginatedInvoices")
    RowsPageAdapter.obj(true).toJson(writer, customScalarAdapters, `value`.paginatedInvoices)
  }
}
