/*
 * Maps a data object with one required paginatedOrders field. Its contents are delegated to
 * TripRowsAdapter through a buffered obj(true) wrapper in both directions.
 */
package app.graphql.adapters

import app.graphql.CurrentUser2
import app.graphql.PaginatedOrders
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PaginatedOrdersDataAdapter : Adapter<CurrentUser2> {

  val RESPONSE_NAMES = listOf("paginatedOrders")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser2 {
    var _paginatedOrders: PaginatedOrders? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // If paginatedOrders never appears, _paginatedOrders stays null and the !! in the
        // constructor call throws.
        0 -> _paginatedOrders = TripRowsAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CurrentUser2(
        _paginatedOrders!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser2) {
    writer.name("paginatedOrders")
    // The field name is written first, so the wrapped adapter's object lands as its value.
    TripRowsAdapter.obj(true).toJson(writer, customScalarAdapters, value.paginatedOrders)
  }
}
