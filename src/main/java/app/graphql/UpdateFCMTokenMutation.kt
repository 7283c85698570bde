package app.graphql

import app.graphql.adapters.UpdateFCMTokenAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * Data class, so two mutations with the same token are equal and hash alike. The token is a
 * required String! variable in the document.
 */
data class UpdateFCMTokenMutation(
val token: String
) : u_2 {
  // response adapter
  override fun a(): w_2 = c_2.b(UpdateFCMTokenAdapter, false)

  // writes the variables
  override fun b(writer: e_2, customScalarAdapters: k_2) {
    // The key written here must match $token in the document exactly, or the argument gets no
    // value.
    writer.j0("token")
    c_2.a.b(writer, customScalarAdapters, token)
  }

  // operation id
  override fun c(): String = "79f5eb3902cd5e4464bc337c7e0e1607469f73355a7bab3c55fddeae71348c6f"

  // operation document
  override fun d(): String = "mutation UpdateFCMToken(\$token: String!) { updateFCMToken(token: \$token) }"

  // operation name
  override fun e(): String = "UpdateFCMToken"
}
