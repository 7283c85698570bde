package app.account.data

import app.request.RemotePriceMatrixItemType
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Every item field is required. A missing one throws NullPointerException at the matching !! when
 * the item is built.
 */
object PriceItemAdapter : Adapter<PricingPlanItem> {
  /**
   * selectName returns a name's position in this list, and the branches in a() rely on that
   * position.
   */
  val FIELD_NAMES = listOf(
    "type",
    "price",
    "quantity",
    "minutes"
  )

  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingPlanItem {
    var type: RemotePriceMatrixItemType? = null
    var price: Double? = null
    var quantity: Int? = null
    var minutes: Int? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // An unknown item type maps to UNKNOWN__, so new server types still parse. A JSON null
        // throws at nextString()!!.
        0 -> {
          val _v = reader.nextString()!!
          type = RemotePriceMatrixItemType.values().find { it.rawValue == _v } ?: RemotePriceMatrixItemType.UNKNOWN__
        }
        1 -> price = Adapters.c.a(reader, customScalarAdapters as CustomScalarAdapters)
        2 -> quantity = Adapters.b.a(reader, customScalarAdapters as CustomScalarAdapters)
        3 -> minutes = Adapters.b.a(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    return PricingPlanItem(
      type = type!!,
      price = price!!,
      quantity = quantity!!,
      minutes = minutes!!
    )
  }

  override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PricingPlanItem) {
    // The type is written as its raw string, which a() maps back through rawValue.
    writer.name("type")
    writer.value(value.type.rawValue)

    writer.name("price")
    Adapters.c.b(writer, customScalarAdapters as CustomScalarAdapters, value.price)

    writer.name("quantity")
    Adapters.b.b(writer, customScalarAdapters as CustomScalarAdapters, value.quantity)

    writer.name("minutes")
    Adapters.b.b(writer, customScalarAdapters as CustomScalarAdapters, value.minutes)

  }
}
