/*
 * Describes a GraphQL mutation without variables that replaces the payment method and returns a
 * payment setup session, which the adapter parses into ReplacePaymentMethodData. Per the document,
 * each session type carries a redirectUrl. Because there is nothing to send, serializeVariables
 * writes nothing and all instances behave the same.
 */
package app.graphql

import app.graphql.adapters.ReplacePaymentMethodAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ReplacePaymentMethodMutation : Mutation<ReplacePaymentMethodData> {
  override fun adapter(): Adapter<ReplacePaymentMethodData> = ReplacePaymentMethodAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
  }

  override fun id(): String =
      "4f7b02334d989259a8f95e971363a314bce4c02d01c3c110fea4f08fe6055272"

  override fun document(): String = 
    "mutation ReplacePaymentMethod { replacePaymentMethod { __typename ...paymentSetupSessionFields } }  fragment paymentSetupSessionFields on PaymentSetupSession { __typename ... on SetupSessionStripe { redirectUrl } ... on SetupSessionPayex { redirectUrl } }"

  override fun name(): String = "ReplacePaymentMethod"

  override
  /**
   * Any two instances of this exact class are equal, and hashCode returns the same class-based
   * value for all of them, which keeps equals and hashCode consistent.
   */
  fun equals(other: Any?): Boolean = other != null && this::class.java == other::class.java

  override fun hashCode(): Int = ReplacePaymentMethodMutation::class.hashCode()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
