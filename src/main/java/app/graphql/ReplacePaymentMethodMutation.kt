package app.graphql

import app.graphql.adapters.ReplacePaymentMethodAdapter
import l3.Adapters
import l3.CustomScalarAdapters
import l3.u_2
import l3.w_2
import p3.JsonWriter

/**
 * The operation declares no variables, so b() writes nothing.
 */
class ReplacePaymentMethodMutation : u_2<Any> {
  override fun a(): w_2<Any> = Adapters.b(ReplacePaymentMethodAdapter,false)

  override fun b(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
  }

  override fun c(): String =
      "4f7b02334d989259a8f95e971363a314bce4c02d01c3c110fea4f08fe6055272"

  override fun d(): String = 
    "mutation ReplacePaymentMethod { replacePaymentMethod { __typename ...paymentSetupSessionFields } }  fragment paymentSetupSessionFields on PaymentSetupSession { __typename ... on SetupSessionStripe { redirectUrl } ... on SetupSessionPayex { redirectUrl } }"

  override fun e(): String = "ReplacePaymentMethod"

  /**
   * The class carries no state, so any two instances of it are equal. hashCode returns the same
   * value for all of them.
   */
  override
  fun equals(other: Any?): Boolean = other != null && this::class.java == other::class.java

  override fun hashCode(): Int = ReplacePaymentMethodMutation::class.hashCode()
}
