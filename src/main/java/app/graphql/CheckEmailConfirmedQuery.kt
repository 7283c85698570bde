package app.graphql

import app.graphql.adapters.CurrentUserQueryAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * The query takes no variables, so the writer method below writes nothing.
 */
class CheckEmailConfirmedQuery() : B_2 {
  override fun a(): w_2<*> = c_2.b(CurrentUserQueryAdapter, false)

  override fun b(writer: e_2, customScalarAdapters: k_2) {
  }

  /**
   * With no state, every instance is equal and hashes by its class alone.
   */
  @Suppress(names = arrayOf("USELESS_CAST", "UNCHECKED_CAST"))
  override fun equals(other: Any?): Boolean = other is CheckEmailConfirmedQuery

  override fun hashCode(): Int = this::class.hashCode()

  override fun c(): String =
    "3cf3d800ce2e88f76e5ae11ddbacf197aef52766b4808cae2f061179e64b8b9a"

  override fun d(): String =
    "query CheckEmailConfirmed { currentUser { emailConfirmed } }"

  override fun e(): String = "CheckEmailConfirmed"
}
