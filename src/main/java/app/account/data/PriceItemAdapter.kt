/*
 * Maps one PricingPlanItem (type, price, quantity, minutes) to and from a JSON object. fromJson
 * accepts the fields in any order and requires all four by the end. toJson writes them back in a
 * fixed order and uses the enum's rawValue for type.
 */
package app.account.data

import app.request.RemotePriceMatrixItemType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PriceItemAdapter : Adapter<PricingPlanItem> {
  /**
   * Each name's index here is the case number in fromJson's when; for example, "quantity" is 2 and
   * is read with IntAdapter.
   */
  val FIELD_NAMES = listOf(
    "type",
    "price",
    "quantity",
    "minutes"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingPlanItem {
    var type: RemotePriceMatrixItemType? = null
    var price: Double? = null
    var quantity: Int? = null
    var minutes: Int? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          val _v = reader.nextString()!!
          // A type string that matches no rawValue falls back to UNKNOWN__, so the original text
          // is not kept.
          type = RemotePriceMatrixItemType.values().find { it.rawValue == _v } ?: RemotePriceMatrixItemType.UNKNOWN__
        }
        1 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        3 -> minutes = IntAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // Every field is required: if a key such as "minutes" is missing, its local stays null and !!
    // throws NullPointerException.
    return PricingPlanItem(
      type = type!!,
      price = price!!,
      quantity = quantity!!,
      minutes = minutes!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PricingPlanItem) {
    writer.name("type")
    writer.value(value.type.rawValue)

    writer.name("price")
    DoubleAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.price)

    writer.name("quantity")
    IntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.quantity)

    writer.name("minutes")
    IntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.minutes)

  }
}
