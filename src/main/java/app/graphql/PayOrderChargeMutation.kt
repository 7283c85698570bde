/*
 * Describes the PayOrderCharge GraphQL mutation for Apollo. It writes a required order id and an
 * optional autoRenewProduct flag as variables, supplies the operation text with its hash id and
 * name, and hands the reply to PayOrderChargeAdapter, which yields PayOrderChargeData. The reply
 * is selected through paymentIntentChargeFields, which branches on the charge outcome type:
 * completed, completed with a subscription, a Stripe confirmation redirect or a payment intent
 * error.
 */
package app.graphql

import app.graphql.adapters.PayOrderChargeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class PayOrderChargeMutation(
  val orderId: String,
  val autoRenewProduct: Optional<Boolean?>,
) : Mutation<PayOrderChargeData> {
  /**
   * Unbuffered object adapter that reads the response into PayOrderChargeData.
   */
  override fun adapter(): Adapter<PayOrderChargeData> = PayOrderChargeAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, this@PayOrderChargeMutation.orderId)
    // autoRenewProduct is an optional Boolean in the document. It is written only when it is an
    // Optional.Present and is otherwise omitted.
    if (autoRenewProduct is Optional.Present) {
      writer.name("autoRenewProduct")
      // present() unwraps the Optional and NullableBooleanAdapter accepts null, so Present(null)
      // writes "autoRenewProduct": null and Present(true) writes true.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          this@PayOrderChargeMutation.autoRenewProduct)
    }
  }

  /**
   * Persisted-query hash tied to the text of document(); the two must change together.
   */
  override fun id(): String =
      "5eefc01720a62ffb72709af6c69d9c6888e8846f526ad9bf97a9953a89d9057f"

  /**
   * Carries every fragment it spreads, from paymentIntentChargeFields down to partnerFields;
   * leaving one out would make the document invalid.
   */
  override fun document(): String =
      "mutation PayOrderCharge(\$orderId: ID!, \$autoRenewProduct: Boolean) { payOrderCharge(orderId: \$orderId, autoRenewProduct: \$autoRenewProduct) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"

  override fun name(): String = "PayOrderCharge"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
