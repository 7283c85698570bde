package app.graphql

import app.graphql.adapters.DisableSubscriptionAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

data class DisableSubscriptionMutation(
   val subscriptionId: String
) : u_2 {
  override fun a(): w_2<*> = c_2.b(DisableSubscriptionAdapter, false)

  /**
   * The key must match $subscriptionId in the document, which declares it as ID!.
   */
  override fun b(writer: e_2, customScalarAdapters: k_2) {
    writer.j0("subscriptionId")
    c_2.a.b(writer, customScalarAdapters, subscriptionId)
  }

  override fun c(): String =
    "47f6bc2d835e5ae50c9dbe2c2cdff89fb3ad1b6abb3c90915d234b5f13d42fb0"

  /**
   * The fragments are chained: subscriptionFields needs productFields, which needs partnerFields
   * and connectionPriceMatricesFields. Dropping any one leaves a fragment undefined and the
   * document invalid.
   */
  override fun d(): String =
    "mutation DisableSubscription(\$subscriptionId: ID!) { disableSubscription(subscriptionId: \$subscriptionId) { __typename ...subscriptionFields } }" +
    "  fragment partnerFields on Partner { id name }" +
    "  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }" +
    "  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }" +
    "  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }"

  override fun e(): String = "DisableSubscription"
}
