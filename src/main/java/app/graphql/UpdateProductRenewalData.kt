package app.graphql

import l3.x_2

data class UpdateProductRenewalData(
  val updateProductRenewal: UpdateProductRenewal
) : x_2 {
  /**
   * The printed label is Data rather than the class name.
   */
  override fun toString(): String = "Data(updateProductRenewal=$updateProductRenewal)"
}
