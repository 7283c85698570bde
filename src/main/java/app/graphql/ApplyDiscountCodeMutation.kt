/*
 * Describes the ApplyDiscountCode GraphQL mutation for Apollo: the query text, the operation name
 * and id, and how the order id and code are written as variables. ApplyDiscountCodeAdapter reads
 * the reply into ApplyDiscountCodeData. The server answers either with the updated Order,
 * including its lines and discounts, or with a DiscountCodeError carrying a message and an
 * errorCode.
 */
package app.graphql

import app.graphql.adapters.ApplyDiscountCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ApplyDiscountCodeMutation(
    val orderId: String,
    val code: String,
) : Mutation<ApplyDiscountCodeData> {
    /**
     * The fragments follow the operation in the same string, so every fragment that
     * subscriptionOrderFields pulls in, including discountFields and orderLinesFields, must appear
     * here as well.
     */
    override fun document(): String =
        """
        mutation ApplyDiscountCode(${'$'}orderId: ID!, ${'$'}code: String!) { applyDiscountCode(orderId: ${'$'}orderId, code: ${'$'}code) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on DiscountCodeError { message errorCode } } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }
        """
            .trimIndent()

    override fun name(): String = "ApplyDiscountCode"

    override fun adapter(): Adapter<ApplyDiscountCodeData> =
        ApplyDiscountCodeAdapter.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Both values are written as JSON strings in this order; orderId fills an ID! variable, so
        // an order id of 42 goes out as "42".
        writer.name("orderId")
        StringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = orderId,
        )
        writer.name("code")
        StringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = code,
        )
    }

    override fun id(): String = "ed36e1c099beda0cf338f078fbef3653f699243dc319ec2281e196ee624a12ca"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
