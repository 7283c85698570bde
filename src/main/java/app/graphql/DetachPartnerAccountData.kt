package app.graphql

import l3.x_2

data class DetachPartnerAccountData(
  val detachPartnerAccount: DetachPartnerAccount
) : x_2 {
  /**
   * The printed label is Data rather than the class name, unlike the default data-class text.
   */
  override fun toString(): String = "Data(detachPartnerAccount=$detachPartnerAccount)"
}
