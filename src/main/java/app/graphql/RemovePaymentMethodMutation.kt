/*
 * Describes the RemovePaymentMethod mutation, which takes no variables and reads back either
 * ObjectDeleted with an id or PaymentMethodError with message and errorCode, decoded by
 * RemovePaymentMethodAdapter into RemovePaymentMethodData.
 */
package app.graphql

import app.graphql.adapters.RemovePaymentMethodAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RemovePaymentMethodMutation() : Mutation<RemovePaymentMethodData> {
  override fun adapter(): Adapter<RemovePaymentMethodData> = RemovePaymentMethodAdapter.obj(false)

  /**
   * Empty since the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * Stateless, so all instances are equal and share the class-based hash code.
   */
  @Suppress(names = arrayOf("USELESS_CAST", "UNCHECKED_CAST"))
  override fun equals(other: Any?): Boolean = other is RemovePaymentMethodMutation

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String =
    "f4b53f0c96d62947c471d3797a6ce396623968f9749dba44e938501d6f152a81"

  override fun document(): String =
    "mutation RemovePaymentMethod { removePaymentMethod { __typename ... on ObjectDeleted { id } ... on PaymentMethodError { message errorCode } } }"

  override fun name(): String = "RemovePaymentMethod"

    /**
     * Root field data is typed Mutation.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
