/*
 * Defines the PlaceSubscriptionOrder mutation for Apollo. It sends one productId and receives
 * either an Order, selected through subscriptionOrderFields with its order lines, discounts,
 * amount and payment methods, or a SubscriptionOrderError with message and errorCode.
 * PlaceSubscriptionOrderAdapter turns the response into PlaceSubscriptionOrderData.
 */
package app.graphql

import app.graphql.adapters.PlaceSubscriptionOrderAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Being a data class, two mutations with the same productId are equal.
 */
data class PlaceSubscriptionOrderMutation(
    val productId: String
) : Mutation<PlaceSubscriptionOrderData> {
    override fun document(): String = "mutation PlaceSubscriptionOrder(\$productId: ID!) { placeSubscriptionOrder(productId: \$productId) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on SubscriptionOrderError { message errorCode } } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"
    override fun id(): String = "5bf9ede19b4a722ca8d286bae3ae1ab000b0e2d3acc03921cb8dae8f6d2b6319"
    override fun name(): String = "PlaceSubscriptionOrder"
    override fun adapter(): Adapter<PlaceSubscriptionOrderData> = PlaceSubscriptionOrderAdapter.obj(false)
    /**
     * Writes productId as a JSON string, since GraphQL ID values travel as strings; productId "42"
     * becomes "productId": "42". The name must match the $productId variable in the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, productId)
    }

    /**
     * Root field typed Mutation, matching the operation kind in the document.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
