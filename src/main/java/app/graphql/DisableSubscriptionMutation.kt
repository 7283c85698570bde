/*
 * Describes the DisableSubscription mutation, which sends one subscriptionId and reads the result
 * through the subscriptionFields fragment, decoded by DisableSubscriptionAdapter into
 * DisableSubscriptionData.
 */
package app.graphql

import app.graphql.adapters.DisableSubscriptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Equality and hashing come from subscriptionId, the only property.
 */
data class DisableSubscriptionMutation(
   val subscriptionId: String
) : Mutation<DisableSubscriptionData> {
  override fun adapter(): Adapter<DisableSubscriptionData> = DisableSubscriptionAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("subscriptionId")
    // The ID! variable is written as a plain JSON string through StringAdapter.
    StringAdapter.toJson(writer, customScalarAdapters, subscriptionId)
  }

  override fun id(): String =
    "47f6bc2d835e5ae50c9dbe2c2cdff89fb3ad1b6abb3c90915d234b5f13d42fb0"

  /**
   * The operation is followed by each fragment it reaches: subscriptionFields uses productFields,
   * which uses partnerFields and connectionPriceMatricesFields, so dropping any of these strings
   * leaves a fragment reference the server cannot resolve.
   */
  override fun document(): String =
    "mutation DisableSubscription(\$subscriptionId: ID!) { disableSubscription(subscriptionId: \$subscriptionId) { __typename ...subscriptionFields } }" +
    "  fragment partnerFields on Partner { id name }" +
    "  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }" +
    "  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }" +
    "  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }"

  override fun name(): String = "DisableSubscription"

    /**
     * Root field data is typed Mutation, the entry point for reading the response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
