package app.graphql

import app.graphql.adapters.PayOrderChargeAdapter

/**
 * Pays an order. The result is read through paymentIntentChargeFields: a completed charge, a
 * completed subscription charge, a Stripe redirect, or a PaymentIntentError.
 */
data class PayOrderChargeMutation(
  val orderId: String,
  val autoRenewProduct: w5.s4_2<Boolean?>,
) : l3.u_2<l3.x_2> {
  override fun a(): l3.w_2<l3.x_2> = l3.c_2.b(PayOrderChargeAdapter, false)

  override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2) {
    writer.j0("orderId")
    l3.c_2.a.b(writer, customScalarAdapters, this@PayOrderChargeMutation.orderId)
    // autoRenewProduct is an optional Boolean in the document. It is written only when it is an
    // l3.A_2 and is otherwise omitted.
    if (autoRenewProduct is l3.A_2) {
      writer.j0("autoRenewProduct")
      l3.c_2.c(l3.c_2.l).e(writer, customScalarAdapters,
          this@PayOrderChargeMutation.autoRenewProduct)
    }
  }

  override fun c(): String =
      "5eefc01720a62ffb72709af6c69d9c6888e8846f526ad9bf97a9953a89d9057f"

  override fun d(): String =
      "mutation PayOrderCharge(\$orderId: ID!, \$autoRenewProduct: Boolean) { payOrderCharge(orderId: \$orderId, autoRenewProduct: \$autoRenewProduct) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"

  override fun e(): String = "PayOrderCharge"
}
