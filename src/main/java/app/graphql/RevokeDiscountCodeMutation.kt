/*
 * Apollo mutation that revokes the discount on the order given by orderId and reads the updated
 * order back through the subscriptionOrderFields fragment into RevokeDiscountCodeResult.
 */
package app.graphql

import app.graphql.adapters.RevokeDiscountCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class RevokeDiscountCodeMutation(
    val orderId: String
) : Mutation<RevokeDiscountCodeResult> {
    override fun adapter(): Adapter<RevokeDiscountCodeResult> {
        return RevokeDiscountCodeAdapter.obj(false)
    }

    override fun document(): String {
        // subscriptionOrderFields spreads orderLinesFields and discountFields, and discountFields
        // is also used inside each order line; discountAmount is selected through inline fragments
        // on AbsoluteDiscountAmount and RelativeDiscountAmount, so its __typename is what tells
        // the two kinds apart.
        return "mutation RevokeDiscountCode(\$orderId: ID!) { revokeDiscountCode(orderId: \$orderId) { __typename ...subscriptionOrderFields } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"
    }

    override fun name(): String {
        return "RevokeDiscountCode"
    }

    override fun id(): String {
        return "fff7e132c970548d124c56afb9ca331e5a90c9052fe5e0bc8383a9b2115ff9eb"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {
        // Writes the single orderId variable, whose key must match $orderId in the document.
        writer.name("orderId")
        StringAdapter.toJson(writer,
            customScalarAdapters,
            orderId
        )
    }

    /**
     * The root type is Mutation here, not Query, to match the operation kind.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
