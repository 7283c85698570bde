/*
 * Parses the response data of the placeSubscriptionOrder operation, whose single required field is
 * read and written through OrderResultAdapter. Both directions wrap that adapter with obj(true),
 * which buffers the nested object so that an adapter inside it may rewind over it.
 */
package app.graphql.adapters

import app.graphql.PlaceSubscriptionOrder
import app.graphql.PlaceSubscriptionOrderData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PlaceSubscriptionOrderAdapter : Adapter<PlaceSubscriptionOrderData> {
  private val RESPONSE_NAMES: List<String> = listOf("placeSubscriptionOrder")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaceSubscriptionOrderData {
    var placeSubscriptionOrder: PlaceSubscriptionOrder? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> placeSubscriptionOrder =
            OrderResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // When the placeSubscriptionOrder key is absent, the field stays null and the !! throws.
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
    // The same buffered wrapper is used on write, so both directions go through one adapter chain.
    OrderResultAdapter.obj(true).toJson(writer, customScalarAdapters,
        value.placeSubscriptionOrder)
  }
}
