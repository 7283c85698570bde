package app.graphql

import app.graphql.adapters.DetachPartnerAccountAdapter
import app.request.PartnerId
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

data class DetachPartnerAccountMutation(
   val partnerId: PartnerId
) : u_2 {
  override fun a(): w_2<*> = c_2.b(DetachPartnerAccountAdapter, false)

  /**
   * Writes the one variable of the document below. The key must match $partnerId exactly.
   */
  override fun b(writer: e_2, customScalarAdapters: k_2) {
    writer.j0("partnerId")
    // Writes the raw value of the PartnerId wrapper, not the wrapper itself.
    writer.v(partnerId.rawValue)
  }

  override fun c(): String =
    "8ddd7a179672565b6ee717d7b4197fa6a2fe39370d00e03a5bc206c2700dcf9a"

  override fun d(): String =
    "mutation DetachPartnerAccount(\$partnerId: PartnerId!) { detachPartnerAccount(partnerId: \$partnerId) { __typename ... on PartnerAccountDetached { partnerId } ... on DetachPartnerAccountError { message errorCode } } }"

  override fun e(): String = "DetachPartnerAccount"
}
