package app.graphql

import app.graphql.adapters.RemovePaymentMethodAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * The mutation takes no arguments, so the writer method below writes nothing.
 */
class RemovePaymentMethodMutation() : u_2 {
  override fun a(): w_2<*> = c_2.b(RemovePaymentMethodAdapter, false)

  override fun b(writer: e_2, customScalarAdapters: k_2) {
  }

  /**
   * With no fields, every instance is equal and hashes by class.
   */
  @Suppress(names = arrayOf("USELESS_CAST", "UNCHECKED_CAST"))
  override fun equals(other: Any?): Boolean = other is RemovePaymentMethodMutation

  override fun hashCode(): Int = this::class.hashCode()

  override fun c(): String =
    "f4b53f0c96d62947c471d3797a6ce396623968f9749dba44e938501d6f152a81"

  /**
   * The result is either ObjectDeleted or PaymentMethodError, told apart by __typename.
   */
  override fun d(): String =
    "mutation RemovePaymentMethod { removePaymentMethod { __typename ... on ObjectDeleted { id } ... on PaymentMethodError { message errorCode } } }"

  override fun e(): String = "RemovePaymentMethod"
}
