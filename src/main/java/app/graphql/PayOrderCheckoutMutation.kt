package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.PayOrderCheckoutAdapter
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.core.GraphQLOperation
import app.graphql.core.ListAdapter2
import app.graphql.core.Optional
import app.graphql.core.Present
import app.graphql.json.JsonWriter
import app.request.PaymentMethodType

data class PayOrderCheckoutMutation(
    public val orderId: String,
    public val autoRenewProduct: Optional<Boolean?>,
    public val paymentMethodType: Optional<PaymentMethodType?>,
) : GraphQLOperation<Any> {
    override fun adapter(): ListAdapter2<Any> = Adapters.adapterOf(PayOrderCheckoutAdapter.instance, false)

    /**
     * orderId is always written because the document declares it ID!; the optional variables
     * follow.
     */
    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId")
        Adapters.stringAdapter.write(writer, customScalarAdapters, orderId)
        // Optional variables are only written when a value was supplied
        when (autoRenewProduct) {
            is Present -> {
                writer.name("autoRenewProduct")
                    .also { Adapters.nullable(Adapters.booleanAdapter).write(writer, customScalarAdapters, autoRenewProduct) }
            }
        }
        when (paymentMethodType) {
            is Present -> {
                // A Present null still writes the name with an explicit null, which differs from
                // leaving the variable out.
                writer.name("paymentMethodType")
                    .also { Adapters.nullable(Adapters.listOf(GeneratedTypeAdapter.paymentMethodTypeAdapter)).write(writer, customScalarAdapters, paymentMethodType) }
            }
        }
    }

    /**
     * This fixed id is paired with document(), so editing the query text without updating it
     * leaves them mismatched.
     */
    override fun operationId() = "e50e97e508778301f7d0741b5ffb87f7df9e005531d181011c7edad3fe1ac998"

    /**
     * Both session types expose only redirectUrl, and __typename tells which one was returned.
     */
    override fun document() =
        "mutation PayOrderCheckout(\$orderId: ID!, \$autoRenewProduct: Boolean, \$paymentMethodType: PaymentMethodType) { payOrderCheckout(orderId: \$orderId, autoRenewProduct: \$autoRenewProduct, paymentMethodType: \$paymentMethodType) { __typename ... on CheckoutSessionPayex { redirectUrl } ... on CheckoutSessionStripe { redirectUrl } } }"

    override fun name() = "PayOrderCheckout"
}
