package app.graphql.adapters

import app.graphql.CurrentUser2
import app.graphql.PaginatedOrders
import l3.Adapter2
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

/**
 * Wraps the required paginatedOrders field.
 */
object PaginatedOrdersDataAdapter : Adapter2<CurrentUser2> {

  val RESPONSE_NAMES = listOf("paginatedOrders")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CurrentUser2 {
    var _paginatedOrders: PaginatedOrders? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing key fails at the !! below. The same true flag is used in toJson, so keep the
        // two in step.
        0 -> _paginatedOrders = Adapters.obj(TripRowsAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CurrentUser2(
        _paginatedOrders!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser2) {
    writer.name("paginatedOrders")
    Adapters.obj(TripRowsAdapter, true).toJson(writer, customScalarAdapters, value.paginatedOrders)
  }
}
