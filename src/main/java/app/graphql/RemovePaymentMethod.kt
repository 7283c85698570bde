/*
 * Removal outcome holding __typename and one nullable field per possible result type.
 */
package app.graphql

data class RemovePaymentMethod(
  val __typename: String,
  val onObjectDeleted: OnObjectDeleted?,
  val onPaymentMethodError: OnPaymentMethodError?
)
