package app.graphql.adapters

import app.graphql.PlaceSubscriptionOrder
import app.graphql.PlaceSubscriptionOrderData
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Reads response data holding the single required placeSubscriptionOrder result.
 */
internal object PlaceSubscriptionOrderAdapter : Adapter<PlaceSubscriptionOrderData> {
  private val RESPONSE_NAMES: List<String> = listOf("placeSubscriptionOrder")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaceSubscriptionOrderData {
    var placeSubscriptionOrder: PlaceSubscriptionOrder? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Reading and writing both wrap OrderResultAdapter with obj(…, true). Change both calls
        // together.
        0 -> placeSubscriptionOrder =
            Adapters.obj(OrderResultAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing placeSubscriptionOrder key throws NullPointerException here rather than producing
    // empty data.
    return PlaceSubscriptionOrderData(
      placeSubscriptionOrder = placeSubscriptionOrder!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PlaceSubscriptionOrderData,
  ) {
    writer.name("placeSubscriptionOrder")
    Adapters.obj(OrderResultAdapter, true).toJson(writer, customScalarAdapters,
        value.placeSubscriptionOrder)
  }
}
