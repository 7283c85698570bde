/*
 * Holds the result type name and two nullable per-type outcome parts.
 */
package app.graphql

data class DetachPartnerAccount(
  val __typename: String,
  val onPartnerAccountDetached: OnPartnerAccountDetached?,
  val onDetachPartnerAccountError: OnDetachPartnerAccountError?
)
