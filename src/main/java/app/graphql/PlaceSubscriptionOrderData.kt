package app.graphql

import com.apollographql.apollo3.api.Mutation

/**
 * toString prints Data, like the other Mutation.Data results.
 */
data class PlaceSubscriptionOrderData(val placeSubscriptionOrder: PlaceSubscriptionOrder) : Mutation.Data {
  override fun toString(): String = "Data(placeSubscriptionOrder=$placeSubscriptionOrder)"
}
