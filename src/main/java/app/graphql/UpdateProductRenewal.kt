/*
 * Renewal update outcome: __typename plus nullable User data or error variant.
 */
package app.graphql

data class UpdateProductRenewal(
  val __typename: String,
  val onUser: OnUser?,
  val onUpdateProductRenewalError: OnUpdateProductRenewalError?
)
