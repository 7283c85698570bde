package app.graphql

import app.graphql.adapters.LogOutFromAppAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

class LogoutMutation :
    u_2 {
  // response adapter
  override fun a(): w_2 = c_2.b(LogOutFromAppAdapter, false)

  // the operation has no variables
  override fun b(writer: e_2, customScalarAdapters: k_2) {
  }

  // operation id
  override fun c(): String = "b1c4263e5a0ce7020e994b9803e50a5995cf060d6a6438fb466245693fce42de"

  // operation document
  override fun d(): String = "mutation Logout { logOutFromApp }"

  // operation name
  override fun e(): String = "Logout"

  /**
   * The class holds no state, so any two instances compare equal.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == LogoutMutation::class

  /**
   * The hash depends only on the class, which keeps it consistent with equals.
   */
  override fun hashCode(): Int = LogoutMutation::class.hashCode()
}
