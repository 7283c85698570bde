/*
 * Builds the PayOrderCheckout GraphQL mutation for one order and gives an Apollo client what it
 * needs to run it: the variables as JSON, the operation text and id, and the adapter that reads
 * the reply. The order id is always sent. The auto-renew flag and the payment method type are sent
 * only when wrapped in Optional.Present. PayOrderCheckoutAdapter decodes the reply into
 * PayOrderCheckoutData.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.PayOrderCheckoutAdapter
import app.request.PaymentMethodType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class PayOrderCheckoutMutation(
    public val orderId: String,
    public val autoRenewProduct: Optional<Boolean?>,
    public val paymentMethodType: Optional<PaymentMethodType?>,
) : Mutation<PayOrderCheckoutData> {
    /**
     * obj(false) wraps the adapter so the data object is read without buffering.
     */
    override fun adapter(): Adapter<PayOrderCheckoutData> = PayOrderCheckoutAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId")
        StringAdapter.toJson(writer, customScalarAdapters, orderId)
        // Optional variables are only written when a value was supplied
        when (autoRenewProduct) {
            is Optional.Present -> {
                // Present(null) still writes the key with a JSON null, which differs from leaving
                // the variable out.
                writer.name("autoRenewProduct")
                    .also { BooleanAdapter.nullable().present().toJson(writer, customScalarAdapters, autoRenewProduct) }
            }
            else -> {}
        }
        when (paymentMethodType) {
            is Optional.Present -> {
                writer.name("paymentMethodType")
                    .also { GeneratedTypeAdapter.paymentMethodTypeAdapter.nullable().present().toJson(writer, customScalarAdapters, paymentMethodType) }
            }
            else -> {}
        }
    }

    override fun id() = "e50e97e508778301f7d0741b5ffb87f7df9e005531d181011c7edad3fe1ac998"

    /**
     * Either checkout session type in the reply carries a redirectUrl, and __typename tells the
     * adapter which one arrived.
     */
    override fun document() =
        "mutation PayOrderCheckout(\$orderId: ID!, \$autoRenewProduct: Boolean, \$paymentMethodType: PaymentMethodType) { payOrderCheckout(orderId: \$orderId, autoRenewProduct: \$autoRenewProduct, paymentMethodType: \$paymentMethodType) { __typename ... on CheckoutSessionPayex { redirectUrl } ... on CheckoutSessionStripe { redirectUrl } } }"

    override fun name() = "PayOrderCheckout"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
