package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.request.OrderLineType2

object PriceSummaryAdapter : Adapter2<OrderLine2> {
  private val fieldNames = listOf("totalAmount", "title", "type", "discount")

  /**
   * Any index outside 0–3 returns at once with what has been read so far. totalAmount and title
   * must already be set, or !! throws.
   */
  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OrderLine2 {
    var totalAmount: Double? = null
    var title: String? = null
    var type: OrderLineType2? = null
    var discount: OrderLine2.Discount? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> totalAmount = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = Adapters.nullable(GeneratedTypeAdapter.orderLineTypeAdapter).fromJson(reader, customScalarAdapters)
        3 -> discount = Adapters.nullable(Adapters.optional(DiscountAdapter2, true)).fromJson(reader, customScalarAdapters)
        else -> return OrderLine2(
            totalAmount!!,
            title!!,
            type,
            discount)
      }
    }
  }

  /**
   * Names are written in fieldNames order. Nothing here opens or closes an object, so the caller
   * must wrap these entries.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderLine2) {
    writer.name("totalAmount")
    Adapters.doubleAdapter.toJson(writer, customScalarAdapters, value.totalAmount)
    writer.name("title")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("type")
    Adapters.nullable(GeneratedTypeAdapter.orderLineTypeAdapter).toJson(writer, customScalarAdapters, value.type)
    writer.name("discount")
    Adapters.nullable(Adapters.optional(DiscountAdapter2, true)).toJson(writer, customScalarAdapters, value.discount)
  }
}
