package app.graphql

import l3.x_2

/**
 * toString prints Data, like the other x_2 results.
 */
data class PlaceSubscriptionOrderData(val placeSubscriptionOrder: PlaceSubscriptionOrder) : x_2 {
  override fun toString(): String = "Data(placeSubscriptionOrder=$placeSubscriptionOrder)"
}
