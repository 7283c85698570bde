/*
 * Maps OrderLine2 to and from JSON as a singleton Adapter, unlike the companion-based adapters
 * beside it. totalAmount and title are required. type goes through a shared generated enum adapter
 * and discount through DiscountAdapter2, both wrapped in nullable so that a JSON null reads as
 * null.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.GeneratedTypeAdapter
import app.request.OrderLineType2

object PriceSummaryAdapter : Adapter<OrderLine2> {
  private val fieldNames = listOf("totalAmount", "title", "type", "discount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderLine2 {
    var totalAmount: Double? = null
    var title: String? = null
    var type: OrderLineType2? = null
    var discount: Discount2? = null
    while (true) {
      // The object is built inside the else branch rather than after the loop. As soon as
      // selectName gives anything but 0 to 3, the collected values are returned. For
      // {"totalAmount": 12.5, "title": "Fee"} the result is OrderLine2(12.5, "Fee", null, null).
      // Without totalAmount or title the !! throws.
      when (reader.selectName(fieldNames)) {
        0 -> totalAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = GeneratedTypeAdapter.orderLineType.nullable().fromJson(reader, customScalarAdapters)
        3 -> discount = DiscountAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> return OrderLine2(
            totalAmount!!,
            title!!,
            type,
            discount)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderLine2) {
    writer.name("totalAmount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmount)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("type")
    GeneratedTypeAdapter.orderLineType.nullable().toJson(writer, customScalarAdapters, value.type)
    writer.name("discount")
    DiscountAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.discount)
  }
}
